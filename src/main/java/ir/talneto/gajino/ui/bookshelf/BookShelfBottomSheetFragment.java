/*
 * A bottom sheet of actions for one bookshelf entry. It takes the book and its list position from
 * the arguments set by newInstance and opens fully expanded. The two delete rows hand the book and
 * position to the BookShelfFragment found by its class-name tag. They then ask any
 * AllBookmarksFragment found the same way to reload its bookmarks, and close the sheet. Another
 * row opens a problem report for the book's library id, and the close row only dismisses.
 */
package ir.talneto.gajino.ui.bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.LibraryBookWithBookmark;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment;
import ir.talneto.gajino.ui.problemreport.ProblemReportBottomSheet;
import ir.talneto.gajino.widget.CustomProblemReport;

import java.io.File;

public class BookShelfBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Position of the book in the shelf list; stays 0 when no arguments were given.
     */
    private int selectedPosition;
    private LibraryBookWithBookmark book;

    /**
     * Builds the cached PDF name from bookLibraryGradeFieldId under the app's files directory. For
     * example, id 0 gives "0.pdf" and id 42 gives "store_42.pdf".
     */
    private Boolean isBookExist(LibraryBookWithBookmark book){
        String appPath = App.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
        String book_name = "";
        if(book.bookLibraryGradeFieldId == 0){
            book_name = book.bookLibraryGradeFieldId + ".pdf";
        } else{
            book_name = "store_"+book.bookLibraryGradeFieldId + ".pdf";
        }
        return new File(appPath,book_name).exists();
    }

    /**
     * Android re-creates fragments through this no-argument constructor, so state must come from
     * the arguments Bundle, not constructor parameters.
     */
    public BookShelfBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * The keys used here must match the ones read in onCreate, because the Bundle is what survives
     * re-creation.
     */
    public static BookShelfBottomSheetFragment newInstance(LibraryBookWithBookmark book,int selectedPosition) {
        BookShelfBottomSheetFragment fragment = new BookShelfBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt("selected_position", selectedPosition);
        args.putSerializable("library_book", book);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshBookmarkFragments() {
        // Finds the fragment only if it was added under its simple class name as tag; otherwise
        // nothing is refreshed.
        Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(AllBookmarksFragment.class.getSimpleName());
        if (fragment != null) ((AllBookmarksFragment) fragment).getBookmarks();
    }

    private void showBugReportBottomSheet() {
        // The report is typed as a book report and carries the library id, not the grade field id.
        ProblemReportBottomSheet problemReportBottomSheet = new ProblemReportBottomSheet(CustomProblemReport.ReportType.Book.getValue(), book.bookLibraryId);
        problemReportBottomSheet.show(requireActivity().getSupportFragmentManager(),"ProblemReportBottomSheet");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            selectedPosition = getArguments().getInt("selected_position");
        }
        if (getArguments().getSerializable("library_book") != null) {
            book = (LibraryBookWithBookmark) getArguments().getSerializable("library_book");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the inflated view itself.
        return inflater.inflate(R.layout.library_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View bottomSheetLayout = view.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
        // Expanded shows every action row at once instead of the default collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        View deleteBookFromLibrary = view.findViewById(R.id.linearDeleteFromLibrary);
        deleteBookFromLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shelf fragment does the actual deletion; if it is not found under its
                // class-name tag, the click only refreshes bookmarks and closes.
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(BookShelfFragment.class.getSimpleName());
                if (fragment != null) {
                    ((BookShelfFragment) fragment).deleteBookFromLibrary(book,selectedPosition);
                }
                // Runs before dismiss so requireActivity is still called while this sheet is
                // attached.
                refreshBookmarkFragments();
                dismiss();
            }
        });

        View deleteBookFromRam = view.findViewById(R.id.linearDeleteFromRam);
        deleteBookFromRam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the library delete; the shelf fragment decides what to do with
                // the cached copy.
                Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(BookShelfFragment.class.getSimpleName());
                if (fragment != null) {
                    ((BookShelfFragment) fragment).deleteOrDownloadBookFromCache(book,selectedPosition);
                }
                refreshBookmarkFragments();
                dismiss();
            }
        });

        View closeModal = view.findViewById(R.id.linearCloseDialog);
        closeModal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        View linearBugReport = view.findViewById(R.id.linearBugReport);
        // This row leaves this sheet open and shows the report sheet on top of it.
        linearBugReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBugReportBottomSheet();
            }
        });
    }
}
