/*
 * Filters a list of desk books against a search text and marks which chapters to show.
 * performDeskSearch first sets every chapter visible, then returns either all books unchanged or
 * shallow copies of the books whose title or any chapter title contains the query once whitespace
 * is removed, case is lowered and alef with madda becomes plain alef. Copies share their chapter
 * objects with the originals, so visibility set during a search is seen through both.
 */
package ir.talneto.gajino.util;

import android.util.Log;

import ir.talneto.gajino.model.data.dto.BookChapter;
import ir.talneto.gajino.model.data.dto.DeskBookModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Search {
    private CharSequence deskConstraint;
    private List<DeskBookModel> originalDeskBooks;

    public Search(List<DeskBookModel> originalDeskBooks, CharSequence deskConstraint) {
        this.originalDeskBooks = originalDeskBooks;
        this.deskConstraint = deskConstraint;
    }

    public List<DeskBookModel> performDeskSearch() {
        List<DeskBookModel> resultList = new ArrayList<>();
        // This reset is needed because chapter objects are shared with copies from earlier
        // searches. A previous query may have hidden some chapters, and without the reset they
        // would stay hidden in the unfiltered list.
        for (int i = 0; i < originalDeskBooks.size(); i++) {
            DeskBookModel deskBookModel = originalDeskBooks.get(i);
            for (BookChapter bookChapter : deskBookModel.getChapters()) {
                bookChapter.visible = true;
            }
        }
        // An empty constraint returns the original book objects themselves, not copies.
        if (deskConstraint == "" || deskConstraint.length() == 0) {
            resultList.addAll(originalDeskBooks);
        } else {
            // All whitespace is removed from the query, as titles below lose all whitespace and
            // have alef with madda mapped to plain alef before matching.
            String query = deskConstraint.toString().replaceAll("\\s+", "");
            query = query.toLowerCase();
            try {
                for (int i = 0; i < originalDeskBooks.size(); i++) {
                    DeskBookModel originalDeskBook = originalDeskBooks.get(i);
                    DeskBookModel deskBookModel = new DeskBookModel();
                    // The list is new but holds the same chapter objects, so the visible flags
                    // written below change the originals too.
                    deskBookModel.setChapters(new ArrayList<>(originalDeskBook.getChapters()));
                    deskBookModel.setBookId(originalDeskBook.getBookId());
                    deskBookModel.setColorCode(originalDeskBook.getColorCode());
                    deskBookModel.setImageUrl(originalDeskBook.getImageUrl());
                    deskBookModel.setTitle(originalDeskBook.getTitle());
                    deskBookModel.setIconURL(originalDeskBook.getIconURL());
                    // Set only when a chapter title matches; a match on the book title alone leaves chapter visibility as is
                    boolean itemMatches = false;
                    for (BookChapter chapter : deskBookModel.getChapters()) {
                        if (chapter.title != null && chapter.title.replaceAll("\\s+", "").replace("آ", "ا").toLowerCase().contains(query)
                                && !resultList.contains(deskBookModel)) {
                            resultList.add(deskBookModel);
                            itemMatches = true;
                            break;
                        }
                    }
                    // A book with a null title throws here, and the catch below then ends the
                    // whole search, keeping only the books matched so far.
                    Log.i("FILTER", "performFiltering: " + deskBookModel.getTitle().toLowerCase().trim());
                    if (deskBookModel.getTitle().replaceAll("\\s+", "").replace("آ", "ا").toLowerCase().contains(query)
                            && !resultList.contains(deskBookModel)) {
                        resultList.add(deskBookModel);
                    }
                    // A book matched only by its title keeps every chapter visible from the reset
                    // above.
                    if (itemMatches) {
                        // The copy was just appended in the chapter loop, so it is the last
                        // element of the list.
                        DeskBookModel last = resultList.get(resultList.size() - 1);
                        for (int j = 0; j < last.getChapters().size(); j++) {
                            BookChapter chapter = last.getChapters().get(j);
                            // For example, the query "partone" shows a chapter titled "Part One"
                            // and hides one titled "Part Two" or one with a null title.
                            last.getChapters().get(j).visible = chapter.title != null && chapter.title.replaceAll("\\s+", "")
                                    .replace("آ", "ا").toLowerCase().contains(query);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return resultList;
    }
}
