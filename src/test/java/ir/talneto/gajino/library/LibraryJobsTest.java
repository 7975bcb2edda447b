package ir.talneto.gajino.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.bookshelf.BookShelfBottomSheetFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.ui.bookstore.BookStoreFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.singlebook.SingleBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** The library jobs from the start: my bookshelf, the book store, a single book and its book-count limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LibraryJobsTest {

    private static final String STATE = "api/v1/BookLibrary/GetUserLibraryStateInfo";

    @Test
    public void bookshelfListsMyBooksAndRemovesOne() throws Exception {
        shelve("09127000011", 101);
        MainActivity main = library("09127000011");
        BookShelfFragment shelf = shown(main, BookShelfFragment.class);
        RecyclerView grid = shelf.requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1 && Jobs.text(grid).contains("ریاضی ۳"));

        grid.getChildAt(0).findViewById(R.id.ic_menu).performClick();
        BookShelfBottomSheetFragment sheet = shown(main, BookShelfBottomSheetFragment.class);
        sheet.requireDialog().findViewById(R.id.linearDeleteFromLibrary).performClick();
        Jobs.waitUntil("the book removed", () -> reached("DELETE", "/BookLibrary/RemoveBookFromUserBookLibrary/"));
        Jobs.waitUntil("the store opened for an empty shelf", () -> find(main, BookStoreFragment.class) != null);
    }

    @Test
    public void bookStoreListsMyGradeFieldsBooks() {
        // An empty shelf opens the store.
        MainActivity main = library("09127000012");
        RecyclerView list = storeList(main);
        String text = Jobs.text(list);
        assertTrue(text, text.contains("ریاضی ۳") && text.contains("فیزیک ۳"));
        assertTrue(reached("GET", "/BookLibrary/GetListByGradeField"));
    }

    @Test
    public void singleBookShowsDetailsAndIsAddedToMyLibrary() {
        MainActivity main = library("09127000013");
        storeList(main).getChildAt(1).performClick();
        SingleBookFragment book = shown(main, SingleBookFragment.class);
        View page = book.requireView();
        Jobs.waitUntil("the book's details", () -> Jobs.text(page).contains("فیزیک ۳") && Jobs.text(page).contains("2 صفحه"));

        page.findViewById(R.id.txt_add_to_library).performClick();
        Jobs.waitUntil("the book added", () -> Jobs.text(page.findViewById(R.id.txt_add_to_library)).contains("نمایش"));
        assertTrue(reached("POST", "/BookLibrary/AddBookInLibraryForUser/102"));
        main.onBackPressed();
        RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        Jobs.waitUntil("the new book on my shelf", () -> Jobs.text(grid).contains("فیزیک ۳"));
    }

    @Test
    public void bookCountLimitReachedOpensTheBuyPackageDialog() throws Exception {
        TestApp.backend.put("GET", STATE, Map.of("userBookCount", 1, "limitCount", 1, "packageTitle", "رایگان", "packageTypeTitle", "رایگان"));
        try {
            shelve("09127000014", 101);
            MainActivity main = library("09127000014");
            RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
            Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1);
            dismissDialogs(main);
            main.findViewById(R.id.addToLibraryButton).performClick();
            storeList(main).getChildAt(1).performClick();
            View page = shown(main, SingleBookFragment.class).requireView();
            Jobs.waitUntil("the book's details", () -> Jobs.text(page).contains("فیزیک ۳"));
            page.findViewById(R.id.txt_add_to_library).performClick();
            shown(main, BuyPackageDialogFragment.class);
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/AddBookInLibraryForUser/102") && r.code() == 406));
            assertTrue(Jobs.text(page.findViewById(R.id.txt_add_to_library)).contains("افزودن"));
        } finally {
            TestApp.backend.remove("GET", STATE);
        }
    }

    /** The main screen of a signed-in user, on the library tab. */
    private static MainActivity library(String mobile) {
        MainActivity main = Jobs.startSignedIn(mobile);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.item_library);
        shown(main, BookShelfFragment.class);
        return main;
    }

    private static RecyclerView storeList(MainActivity main) {
        RecyclerView list = shown(main, BookStoreFragment.class).requireView().findViewById(R.id.books_recycler_view);
        Jobs.waitUntil("the store's books", () -> list.getChildCount() == 2);
        return list;
    }

    /** Puts a book on the user's shelf as the app would. */
    private static void shelve(String mobile, int bookLibraryGradeFieldId) throws Exception {
        String token = TestApp.backend.signIn(mobile)[1];
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.backend.baseUrl()
                + "api/v1/BookLibrary/AddBookInLibraryForUser/" + bookLibraryGradeFieldId).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setDoOutput(true);
        http.getOutputStream().close();
        assertEquals(200, http.getResponseCode());
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Jobs.waitUntil(type.getSimpleName() + " to show", () -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)) && fragments.get(i).isResumed()
                    && (fragments.get(i).getView() != null || fragments.get(i) instanceof DialogFragment))
                return type.cast(fragments.get(i));
        return null;
    }

    private static void dismissDialogs(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment)
                ((DialogFragment) f).dismiss();
        Jobs.waitUntil("the dialogs closed", () -> true);
    }

    private static boolean reached(String method, String path) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.method().equals(method) && r.path().contains(path) && r.code() == 200)
                return true;
        return false;
    }
}
