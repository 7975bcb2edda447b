/*
 * Drives the app's library screens through MainActivity under Robolectric, against
 * TestApp.backend, whose recorded requests (method, path, query, body and status) the tests check.
 * Each test uses its own mobile number. library signs that user in and opens the library tab, and
 * shelve can put books on the user's shelf over HTTP beforehand. storeList waits for the store's
 * three books, which most store tests start from. Steps are taps through Jobs helpers, each
 * followed by Jobs.waitUntil on a shown text, a child count or a recorded request. A test that
 * replaces a backend reply takes it back in finally.
 */
package ir.talneto.gajino.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static ir.talneto.gajino.Jobs.find;
import static ir.talneto.gajino.Jobs.shown;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.bookchapter.BookChapterFragment;
import ir.talneto.gajino.ui.bookcustomization.AllBookInSeriesFragment;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment;
import ir.talneto.gajino.ui.bookfilter.BookFilterFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfBottomSheetFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.ui.library.LibraryFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.pdf.PdfNewFragment;
import ir.talneto.gajino.ui.problemreport.ProblemReportBottomSheet;
import ir.talneto.gajino.ui.quiz.ImageViewerFragment;
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The library jobs from the start: my bookshelf, the book store, its filter, category and series pages, a single book and
 * its book-count limit, a book's chapters, and the desk's book picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LibraryJobsTest {

    /**
     * This has the same form as the paths shelve appends to baseUrl(). It is both the key the
     * limit test overrides and the key it removes afterwards.
     */
    private static final String STATE = "api/v1/BookLibrary/GetUserLibraryStateInfo";

    @Test
    public void bookshelfListsMyBooksAndRemovesOne() throws Exception {
        // The book is shelved before the app starts, so the first shelf load already lists it.
        shelve("09127000011", 101);
        MainActivity main = library("09127000011");
        BookShelfFragment shelf = shown(main, BookShelfFragment.class);
        RecyclerView grid = shelf.requireView().findViewById(R.id.booksVerticalRecyclerView);
        // A child count of exactly 1 shows that only the shelved book is listed.
        Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1 && Jobs.text(grid).contains("ریاضی ۳"));

        Jobs.tap(grid.getChildAt(0).findViewById(R.id.ic_menu));
        BookShelfBottomSheetFragment sheet = shown(main, BookShelfBottomSheetFragment.class);
        Jobs.tap(sheet.requireDialog().findViewById(R.id.linearDeleteFromLibrary));
        // Only the method and the path up to the trailing slash are matched; the book id after it
        // is not checked.
        Jobs.waitUntil("the book removed", () -> Jobs.reached("DELETE", "/BookLibrary/RemoveBookFromUserBookLibrary/"));
        // Once the shelf is empty, the app opens the store by itself.
        Jobs.waitUntil("the store opened for an empty shelf", () -> find(main, BookStoreFragment.class) != null);
        // Removing the book reloads the shelf, which no longer has it.
        View loading = shelf.requireView().findViewById(R.id.progress_layout);
        // The loading view belongs to the shelf that now sits behind the store. Asserting before
        // it hides could still see the removed title from before the reload.
        Jobs.waitUntil("the shelf's reload", () -> loading.getVisibility() != View.VISIBLE);
        assertFalse(Jobs.text(shelf.requireView()).contains("ریاضی ۳"));
    }

    @Test
    public void bookStoreListsMyGradeFieldsBooks() {
        // An empty shelf opens the store.
        MainActivity main = library("09127000012");
        RecyclerView list = storeList(main);
        String text = Jobs.text(list);
        // The message is the list's whole text, so a failure shows what was actually listed.
        assertTrue(text, text.contains("ریاضی ۳") && text.contains("فیزیک ۳"));
        assertTrue(Jobs.reached("GET", "/BookLibrary/GetListByGradeField"));
    }

    @Test
    public void singleBookShowsDetailsAndIsAddedToMyLibrary() {
        MainActivity main = library("09127000013");
        Jobs.tap(Jobs.item(storeList(main), "فیزیک ۳"));
        SingleBookFragment book = shown(main, SingleBookFragment.class);
        View page = book.requireView();
        // The test waits for the page count as well as the title, so it proceeds only once the
        // details are on the page.
        Jobs.waitUntil("the book's details", () -> Jobs.text(page).contains("فیزیک ۳") && Jobs.text(page).contains("2 صفحه"));

        Jobs.tap(page.findViewById(R.id.txt_add_to_library));
        // The add is checked twice: once by the button's label changing, and once by a POST for id
        // 102 reaching the backend.
        Jobs.waitUntil("the book added", () -> Jobs.text(page.findViewById(R.id.txt_add_to_library)).contains("نمایش"));
        assertTrue(Jobs.reached("POST", "/BookLibrary/AddBookInLibraryForUser/102"));
        // Going back returns to the shelf, which must now list the book added from the store.
        main.onBackPressed();
        RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("the new book on my shelf", () -> Jobs.text(grid).contains("فیزیک ۳"));
    }

    @Test
    public void bookCountLimitReachedOpensTheBuyPackageDialog() throws Exception {
        // The state reply reports 1 book held against a limit of 1. It is set before shelve and
        // library, so every state request in this test gets it.
        TestApp.backend.put("GET", STATE, Map.of("userBookCount", 1, "limitCount", 1, "packageTitle", "رایگان", "packageTypeTitle", "رایگان"));
        try {
            shelve("09127000014", 101);
            MainActivity main = library("09127000014");
            RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
            Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1);
            // Dialogs shown over the shelf are dismissed first, so the tap reaches the activity's
            // add button.
            dismissDialogs(main);
            // With a non-empty shelf, the store is opened by this button rather than
            // automatically.
            Jobs.tap(main.findViewById(R.id.addToLibraryButton));
            Jobs.tap(Jobs.item(storeList(main), "فیزیک ۳"));
            View page = shown(main, SingleBookFragment.class).requireView();
            Jobs.waitUntil("the book's details", () -> Jobs.text(page).contains("فیزیک ۳"));
            Jobs.tap(page.findViewById(R.id.txt_add_to_library));
            shown(main, BuyPackageDialogFragment.class);
            // The add request must be recorded with status 406, the refusal that the buy-package
            // dialog follows.
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/AddBookInLibraryForUser/102") && r.code() == 406));
            // The button keeps its add label, so the refused add does not mark the book as added.
            assertTrue(Jobs.text(page.findViewById(R.id.txt_add_to_library)).contains("افزودن"));
        } finally {
            // Removing the override in finally stops a failed assertion from leaving the
            // full-limit reply in place for other tests.
            TestApp.backend.remove("GET", STATE);
        }
    }

    @Test
    public void filterShowsTheBooksOfTheChosenSeries() {
        MainActivity main = library("09127000015");
        RecyclerView list = storeList(main);
        Jobs.tap(main.findViewById(R.id.img_filter));
        View sheet = shown(main, BookFilterFragment.class).requireView();
        ((TabLayout) sheet.findViewById(R.id.tl_education_system)).getTabAt(1).select();
        RecyclerView series = sheet.findViewById(R.id.rv_series_filter);
        Jobs.waitUntil("the series to pick from", () -> series.getChildCount() == 2);
        Jobs.tap(Jobs.item(series, "کمک درسی"));
        Jobs.tap(sheet.findViewById(R.id.txt_apply_filters));
        // isShown shows that the filter sheet has closed and the store list is visible again. The
        // filtered list must keep one title and drop the other.
        Jobs.waitUntil("the filtered books", () -> list.isShown() && Jobs.text(list).contains("فیزیک ۳") && !Jobs.text(list).contains("ریاضی ۳"));
        // The JSON fragment is matched exactly, without spaces, so the search body must carry
        // series id 2 for the picked series.
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/SearchBookLibraryByGradeField")
                && r.body().contains("\"bookLibrarySeriesIds\":[2]")));
    }

    @Test
    public void categoryPageListsMyCategoriesSeriesAndASeriesPageItsBooks() {
        MainActivity main = library("09127000016");
        // Waiting for the store's books first ensures the customization button is tapped on a
        // loaded store.
        storeList(main);
        Jobs.tap(main.findViewById(R.id.customization_btn));
        View page = shown(main, BookCustomizationCategoryFragment.class).requireView();
        RecyclerView categories = page.findViewById(R.id.category_rv);
        Jobs.waitUntil("the categories", () -> categories.getChildCount() == 2);
        Jobs.tap(Jobs.item(categories, "آموزشی").findViewById(R.id.category_layout));
        Jobs.tap(page.findViewById(R.id.done_btn));
        RecyclerView series = page.findViewById(R.id.filtered_customized_book_rv);
        Jobs.waitUntil("my categories' series", () -> series.isShown() && Jobs.text(series).contains("ریاضی ۳"));
        // One series, "درسی", with the two books tagged so; the picker is put away.
        assertEquals(1, series.getChildCount());
        // The adapter's item count is used rather than the child count, so books outside the row's
        // laid-out area still count.
        assertEquals(2, ((RecyclerView) series.getChildAt(0).findViewById(R.id.book_rv)).getAdapter().getItemCount());
        // After done, the category picker is hidden and only the series list remains.
        assertTrue(!categories.isShown());

        Jobs.tap(series.getChildAt(0).findViewById(R.id.see_all_of_series_txt));
        View all = shown(main, AllBookInSeriesFragment.class).requireView();
        RecyclerView books = all.findViewById(R.id.book_rv);
        Jobs.waitUntil("the series' books", () -> Jobs.text(books).contains("ریاضی ۳") && Jobs.text(books).contains("هندسه ۳"));
        // The series page titles itself with the series name.
        assertEquals("درسی", Jobs.text(all.findViewById(R.id.tool_bar_title_text_view)).trim());
        // The query must be exactly "seriesId=1", so the page asks for its books by that one
        // series id.
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/GetBooksByTags") && "seriesId=1".equals(r.query())));
    }

    @Test
    public void interactiveBookListsItsChaptersAndOpensOneInTheReader() throws Exception {
        // Book 103 is shelved, and tapping it opens a chapter list rather than the store page.
        shelve("09127000017", 103);
        MainActivity main = library("09127000017");
        RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1);
        dismissDialogs(main);
        Jobs.tap(grid.getChildAt(0));
        RecyclerView chapters = shown(main, BookChapterFragment.class).requireView().findViewById(R.id.chapter_recycler_view);
        Jobs.waitUntil("the chapters", () -> chapters.getChildCount() == 2);
        Jobs.tap(Jobs.item(chapters, "فصل دوم: دایره"));
        shown(main, ChunkBooksPdfFragment.class);
        // The reader's request for the chapter's pages shows that it opened; its path starts with
        // the book id 103.
        Jobs.waitUntil("the chapter's pages asked for", () -> Jobs.reached("GET", "/stream/GetBookLibraryChunkPwa/103/3"));
    }

    @Test
    public void libraryLinkOpensTheDeskBookPickerAndAddsTheBook() {
        // The app starts with the extra action=library, as launched from a notification, instead
        // of by tapping the tab.
        MainActivity main = startWith("09127000018", new Intent().putExtra("action", "library"));
        LibraryFragment picker = shown(main, LibraryFragment.class);
        RecyclerView books = picker.requireView().findViewById(R.id.books_recycler_view);
        Jobs.waitUntil("the textbooks", () -> books.getChildCount() > 0 && Jobs.text(books).contains("ریاضی"));
        Jobs.tap(Jobs.item(books, "ریاضی"));
        Jobs.tap(picker.requireView().findViewById(R.id.add_to_desk_button));
        // The AddDeskBook request must have been answered with 200, and its body must be exactly
        // the one-element array [1].
        Jobs.waitUntil("the book sent to the desk", () -> TestApp.backend.requests().stream()
                .anyMatch(r -> r.path().endsWith("/UserEducation/AddDeskBook") && r.code() == 200 && r.body().equals("[1]")));
        // After a successful add, the picker fragment is removed.
        Jobs.waitUntil("the picker closed", () -> find(main, LibraryFragment.class) == null);
    }

    @Test
    public void bookshelfBookIsLikedDislikedAndReported() throws Exception {
        shelve("09127000019", 101);
        RecyclerView grid = shown(library("09127000019"), BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1 && Jobs.text(grid).contains("ریاضی ۳"));
        Jobs.tap(grid.getChildAt(0).findViewById(R.id.like_layout));
        Jobs.waitUntil("the like counted", () -> Jobs.text(grid.getChildAt(0).findViewById(R.id.like_count_txt)).trim().equals("1"));
        // The like request is checked for content type 2 and content id 1 in its body.
        assertTrue(sent("/Video/AddUserContentLike", "\"contentType\":2", "\"contentId\":1", "\"like\":true"));

        // The shelf read again holds the like.
        MainActivity main = library("09127000019");
        // The second library call builds a new MainActivity, so the count of 1 read here comes
        // from the backend, not from the old views.
        RecyclerView again = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("my liked book read back", () -> again.getChildCount() == 1
                && Jobs.text(again.getChildAt(0).findViewById(R.id.like_count_txt)).trim().equals("1"));
        dismissDialogs(main);
        Jobs.tap(again.getChildAt(0).findViewById(R.id.dislike_img));
        // A dislike is sent as a single request that carries both like false and disLike true.
        Jobs.waitUntil("the dislike sent", () -> sent("/Video/AddUserContentLike", "\"contentId\":1", "\"like\":false", "\"disLike\":true"));
        // Taking back the like hides the count view instead of showing 0.
        Jobs.waitUntil("the like taken back", () -> !again.getChildAt(0).findViewById(R.id.like_count_txt).isShown());

        Jobs.tap(again.getChildAt(0).findViewById(R.id.ic_menu));
        Jobs.tap(shown(main, BookShelfBottomSheetFragment.class).requireDialog().findViewById(R.id.linearBugReport));
        ProblemReportBottomSheet report = shown(main, ProblemReportBottomSheet.class);
        RecyclerView problems = report.requireView().findViewById(R.id.item_list);
        // The report sheet lists the two problems that the backend returns for the book.
        Jobs.waitUntil("the book's problems", () -> problems.getChildCount() == 2);
        Jobs.tap(report.requireView().findViewById(R.id.send_problem_btn));
        // With no problem chosen, tapping send keeps the sheet open and records no successful
        // report request; sent with no parts matches any 200 request to the path.
        assertTrue(find(main, ProblemReportBottomSheet.class) != null && !sent("/UserContentErrors/AddErrorReport"));
        Jobs.tap(problems.getChildAt(0).findViewById(R.id.item_layout));
        Jobs.tap(report.requireView().findViewById(R.id.send_problem_btn));
        // Choosing the first problem lets the report go out for content id 1 of type 2, after
        // which the sheet closes.
        Jobs.waitUntil("the report filed", () -> sent("/UserContentErrors/AddErrorReport", "\"contentId\":1", "\"contentType\":2"));
        Jobs.waitUntil("the report sheet closed", () -> find(main, ProblemReportBottomSheet.class) == null);
    }

    @Test
    public void singleBookIsLikedItsCoverViewedAndItsPreviewRead() throws Exception {
        // This user's shelf is empty, so the store opens on top of the shelf.
        MainActivity main = library("09127000020");
        // The shelf's view is kept for the reload check near the end of the test.
        View shelf = shown(main, BookShelfFragment.class).requireView();
        dismissDialogs(main);
        Jobs.tap(Jobs.item(storeList(main), "هندسه ۳"));
        View page = shown(main, SingleBookFragment.class).requireView();
        Jobs.waitUntil("the book's details", () -> Jobs.text(page).contains("هندسه ۳"));
        Jobs.tap(page.findViewById(R.id.like_layout));
        Jobs.waitUntil("the like counted", () -> Jobs.text(page.findViewById(R.id.like_count_txt)).trim().equals("1"));
        // The book picked here is content id 3, not the shelf book used in the earlier like test.
        assertTrue(sent("/Video/AddUserContentLike", "\"contentType\":2", "\"contentId\":3", "\"like\":true"));

        // Tapping the cover opens the image viewer, and back returns to a page that is read again.
        Jobs.tap(page.findViewById(R.id.img_book));
        shown(main, ImageViewerFragment.class);
        main.onBackPressed();
        // The page read again holds the like.
        View back = shown(main, SingleBookFragment.class).requireView();
        Jobs.waitUntil("the like read back", () -> Jobs.text(back.findViewById(R.id.like_count_txt)).trim().equals("1"));

        Jobs.tap(back.findViewById(R.id.txt_glance));
        PdfNewFragment preview = shown(main, PdfNewFragment.class);
        TextView total = preview.requireView().findViewById(R.id.textTotalViewPageNumber);
        // A total of "2" pages shows that the preview PDF loaded.
        Jobs.waitUntil("the preview shown", () -> total.getText().toString().equals("2"));
        // The preview needs the book's key request and the PDF file.
        assertTrue(Jobs.reached("GET", "/BookLibrary/GenerateKeyIVForUser/103") && Jobs.reached("GET", "/files/book3.pdf"));
        // The full-book stream must not be requested for a preview.
        assertTrue(!Jobs.reached("GET", "/Stream/GetBookLibrary/103"));
        // The empty shelf, told of the download, reloads without opening a second store.
        Jobs.waitUntil("the shelf's reload back", () -> shelf.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        // The preview is still the fragment in root_container, so the shelf's reload did not
        // replace it with a second store.
        assertSame(preview, main.getSupportFragmentManager().findFragmentById(R.id.root_container));
    }

    @Test
    public void storeSearchShowsTheBooksWhoseTitleHoldsTheText() {
        MainActivity main = library("09127000021");
        RecyclerView list = storeList(main);
        View store = shown(main, BookStoreFragment.class).requireView();
        ((EditText) store.findViewById(R.id.edtSearch)).setText("فیزیک");
        // A search that matches one title leaves exactly one row.
        Jobs.waitUntil("the book found", () -> list.getChildCount() == 1 && Jobs.text(list).contains("فیزیک ۳"));
        ((EditText) store.findViewById(R.id.edtSearch)).setText("شیمی");
        // These checks are made without waiting, so the test expects the empty layout and the zero
        // item count as soon as the text changes.
        assertEquals(View.VISIBLE, store.findViewById(R.id.empty_books_layout).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        Jobs.tap(store.findViewById(R.id.icCloseSearch));
        // Closing the search restores all three store books and hides the empty layout again.
        Jobs.waitUntil("all the books again", () -> list.getChildCount() == 3);
        assertEquals(View.GONE, store.findViewById(R.id.empty_books_layout).getVisibility());
    }

    /** The main screen of a signed-in user, on the library tab. */
    private static MainActivity library(String mobile) {
        // Jobs.startSignedIn gives a MainActivity for that user.
        MainActivity main = Jobs.startSignedIn(mobile);
        Jobs.tap(main.findViewById(R.id.item_library));
        // The shelf fragment is awaited even for an empty shelf, since the store is then opened on
        // top of it.
        shown(main, BookShelfFragment.class);
        return main;
    }

    private static RecyclerView storeList(MainActivity main) {
        // Every store test relies on the store holding exactly three books before it goes on.
        RecyclerView list = shown(main, BookStoreFragment.class).requireView().findViewById(R.id.books_recycler_view);
        Jobs.waitUntil("the store's books", () -> list.getChildCount() == 3);
        return list;
    }

    /** Puts a book on the user's shelf as the app would. */
    private static void shelve(String mobile, int bookLibraryGradeFieldId) throws Exception {
        // The token is the second element of the array that signIn returns; it is sent as a Bearer
        // header.
        String token = TestApp.backend.signIn(mobile)[1];
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.backend.baseUrl()
                + "api/v1/BookLibrary/AddBookInLibraryForUser/" + bookLibraryGradeFieldId).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setDoOutput(true);
        // setDoOutput together with closing the stream at once sends the POST with an empty body.
        http.getOutputStream().close();
        // Reading the status performs the request; requiring 200 stops the test here if shelving
        // failed.
        assertEquals(200, http.getResponseCode());
    }

    /** The app started from its launcher with a notification's extras, as a user with a saved session. */
    private static MainActivity startWith(String mobile, Intent extras) {
        // Saving the session first makes the launched activity start as that user, already signed
        // in.
        Jobs.saveSession(mobile);
        return Jobs.mainFrom(extras);
    }

    private static void dismissDialogs(MainActivity main) {
        // Every DialogFragment the activity's manager holds is dismissed; other fragments are left
        // alone.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment)
                ((DialogFragment) f).dismiss();
        Jobs.waitUntil("the dialogs closed", () -> true);
    }

    /** Whether a request to path that the stand-in answered carried all the parts in its body. */
    private static boolean sent(String path, String... parts) {
        // A request matches when its path ends with the given path, it was answered with 200, and
        // its body contains every part. With no parts, any such request matches.
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().endsWith(path) && r.code() == 200 && java.util.Arrays.stream(parts).allMatch(r.body()::contains))
                return true;
        // The result is false if no recorded request meets all three conditions.
        return false;
    }
}
