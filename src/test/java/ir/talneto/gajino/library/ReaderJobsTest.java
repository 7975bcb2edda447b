/*
 * Drives the library reader end to end under Robolectric, from the bookshelf to the chunk reader,
 * the full reader, the bookmark screens and the notebook. Each test uses its own mobile number: it
 * signs that number into TestApp.backend, puts book 101 on that user's shelf with a direct HTTP
 * post, and then taps through MainActivity. Checks read the backend's request log, filtered by the
 * static token, so requests left by other tests in the same JVM are not counted. The helpers
 * depend on order: shelve must set token before post or count use it, openFromShelf ends in the
 * chunk reader, and downloadFull starts there and returns once the full reader shows a page total.
 */
package ir.talneto.gajino.library;

import static org.junit.Assert.assertEquals;
import static ir.talneto.gajino.Jobs.find;
import static ir.talneto.gajino.Jobs.shown;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.bookmark.BookmarkFragment;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment;
import ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.ui.note.NoteDetailFragment;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.ui.pdf.BookMarkBottomSheetFragment;
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment;
import ir.talneto.gajino.ui.pdf.PdfNewFragment;
import ui.dashboard.DashboardFragment;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * The reader from my bookshelf: chunks first, then the full book downloaded, decrypted and shown; bookmarks, and browsing them
 * down to the page; the last page; the notebook.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ReaderJobsTest {

    /** The signed-in user's token: the stand-in serves one JVM's tests, so requests are told apart by it. */
    private static String token;

    @Test
    public void bookIsReadChunkByChunkBeforeItIsDownloaded() throws Exception {
        // A number used by no other test gives this test its own token, so count sees only its
        // requests.
        ChunkBooksPdfFragment chunks = openFromShelf("09127100011");
        // The chunk reader's text containing "3" is taken to mean the first chunk's pages are laid
        // out.
        Jobs.waitUntil("the first chunk's pages", () -> Jobs.text(chunks.requireView()).contains("3"));
        // Chunk 1 was fetched and the full-book route was not, so reading by chunks did not start
        // the full download.
        assertTrue(reached("/stream/GetBookLibraryChunkPwa/101/1"));
        assertTrue(!reached("/Stream/GetBookLibrary/101"));
    }

    @Test
    public void downloadedBookIsDecryptedWithMyKeyAndShown() throws Exception {
        // downloadFull has already waited for the page total, so the key and stream requests below
        // have been answered.
        PdfNewFragment reader = downloadFull(openFromShelf("09127100012"));
        assertTrue(reached("/BookLibrary/GenerateKeyIVForUser/101"));
        assertTrue(reached("/Stream/GetBookLibrary/101"));
        // The file is kept encrypted; the viewer shows the decrypted book's pages.
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "store_101.pdf");
        // ISO-8859-1 maps every byte to one char, so the header is compared byte for byte; a plain
        // PDF begins with "%PDF", so a missing header shows the stored bytes differ from the plain
        // book.
        assertTrue(kept.exists() && !new String(Files.readAllBytes(kept.toPath()), "ISO-8859-1").startsWith("%PDF"));
        TextView total = reader.requireView().findViewById(R.id.textTotalViewPageNumber);
        // The page total comes from the decrypted book, which has three pages here.
        assertEquals("3", total.getText().toString());
    }

    @Test
    public void dashboardLibraryCardReopensTheLastBookAtItsLastPage() throws Exception {
        PdfNewFragment reader = downloadFull(openFromShelf("09127100013"));
        MainActivity main = (MainActivity) reader.requireActivity();
        // One tap on next moves the reader from page 1 to page 2.
        Jobs.tap(reader.requireView().findViewById(R.id.imageViewNextPage));
        TextView page = reader.requireView().findViewById(R.id.textViewPageNumber);
        Jobs.waitUntil("page 2", () -> page.getText().toString().equals("2"));
        // Leaving the reader is the step after which the page must be remembered.
        main.onBackPressed();
        Jobs.tap(main.findViewById(R.id.item_home));
        Jobs.tap(shown(main, DashboardFragment.class).requireView().findViewById(R.id.relative_library));
        PdfNewFragment again = shown(main, PdfNewFragment.class);
        // A different fragment instance means page 2 must come from stored state and not from the
        // old view.
        assertTrue(again != reader);
        TextView reopened = again.requireView().findViewById(R.id.textViewPageNumber);
        Jobs.waitUntil("the book reopened at page 2", () -> reopened.getText().toString().equals("2"));
    }

    @Test
    public void seekBarMovesToAPageThatIsRemembered() throws Exception {
        PdfNewFragment reader = downloadFull(openFromShelf("09127100017"));
        MainActivity main = (MainActivity) reader.requireActivity();
        DiscreteSeekBar seek = reader.requireView().findViewById(R.id.seek_bar);
        // DiscreteSeekBar holds a platform SeekBar as its first child, and that child's listener
        // is reached through the Robolectric shadow.
        SeekBar thumb = (SeekBar) seek.getChildAt(0);
        // The user drags the thumb to page 3 and lets go.
        shadowOf(thumb).getOnSeekBarChangeListener().onStartTrackingTouch(thumb);
        seek.setProgress(3);
        shadowOf(thumb).getOnSeekBarChangeListener().onStopTrackingTouch(thumb);
        TextView page = reader.requireView().findViewById(R.id.textViewPageNumber);
        Jobs.waitUntil("page 3", () -> page.getText().toString().equals("3"));
        main.onBackPressed();
        Jobs.tap(main.findViewById(R.id.item_home));
        Jobs.tap(shown(main, DashboardFragment.class).requireView().findViewById(R.id.relative_library));
        TextView reopened = shown(main, PdfNewFragment.class).requireView().findViewById(R.id.textViewPageNumber);
        Jobs.waitUntil("the book reopened at page 3", () -> reopened.getText().toString().equals("3"));
    }

    @Test
    public void bookmarkWithALabelIsAddedOnThePage() throws Exception {
        PdfNewFragment reader = downloadFull(openFromShelf("09127100014"));
        MainActivity main = (MainActivity) reader.requireActivity();
        // The bookmark icon opens BookMarkBottomSheetFragment, which is looked up on the next
        // line.
        Jobs.tap(reader.requireView().findViewById(R.id.imgBookMark));
        View sheet = shown(main, BookMarkBottomSheetFragment.class).requireView();
        ((EditText) sheet.findViewById(R.id.edtTitle)).setText("abc");
        Jobs.tap(sheet.findViewById(R.id.txtOk));
        // A label that is not 2–30 Persian letters is refused there.
        assertTrue(find(main, BookMarkBottomSheetFragment.class) != null && !reached("/BookMarks/add"));
        // The read count is taken before the valid label, so the wait below proves a fresh read
        // after the add and not the reads made when the reader opened.
        int reads = count("/BookMarks/getBookMarks");
        ((EditText) sheet.findViewById(R.id.edtTitle)).setText("تعریف مشتق");
        Jobs.tap(sheet.findViewById(R.id.txtOk));
        Jobs.waitUntil("the bookmark sent", () -> reached("/BookMarks/add"));
        Jobs.waitUntil("the bookmarks read again", () -> count("/BookMarks/getBookMarks") > reads);
        // After a successful add the sheet is gone from the fragment manager.
        assertTrue(find(main, BookMarkBottomSheetFragment.class) == null);
    }

    @Test
    public void bookmarksAreBrowsedByBookAndChapterDownToThePage() throws Exception {
        String mobile = "09127100015";
        // The bookmark is created through the API before the app starts, at page 2 of book 101, so
        // the shelf already has bookmarks when it loads.
        shelve(mobile);
        post("api/v1/BookMarks/add", "{\"bookLibraryGradeFieldId\": 101, \"pageNumber\": 2, \"title\": \"تعریف مشتق\"}");
        MainActivity main = Jobs.startSignedIn(mobile);
        Jobs.tap(main.findViewById(R.id.item_library));
        View shelf = shown(main, BookShelfFragment.class).requireView();
        Jobs.waitUntil("the bookmarked books' link", () -> shelf.findViewById(R.id.txtShowAllBookmarks).isShown());
        // Dialogs open over the shelf are dismissed so the tap reaches the link beneath them.
        dismissDialogs(main);
        Jobs.tap(shelf.findViewById(R.id.txtShowAllBookmarks));
        RecyclerView books = shown(main, AllBookmarksFragment.class).requireView().findViewById(R.id.allBookmarksRecyclerView);
        // Exactly one row is expected, because this user bookmarked only book 101.
        Jobs.waitUntil("my bookmarked book", () -> books.getChildCount() == 1 && Jobs.text(books).contains("ریاضی ۳"));
        Jobs.tap(books.getChildAt(0));
        RecyclerView chapters = shown(main, BookmarkFragment.class).requireView().findViewById(R.id.bookmarRecyclerView);
        Jobs.waitUntil("the book's chapters", () -> chapters.getChildCount() == 1);
        Jobs.tap(chapters.getChildAt(0));
        RecyclerView pages = shown(main, BookmarkChapterFragment.class).requireView().findViewById(R.id.chapterRecyclerView);
        // The page row must show both the label and page number 2 that were posted above.
        Jobs.waitUntil("the bookmarked page", () -> Jobs.text(pages).contains("تعریف مشتق") && Jobs.text(pages).contains("2"));
        Jobs.tap(pages.getChildAt(0));
        shown(main, ChunkBooksPdfFragment.class);
        // The chunk request ending in /2 matches the bookmark's pageNumber of 2.
        Jobs.waitUntil("the page asked for", () -> reached("/stream/GetBookLibraryChunkPwa/101/2"));
    }

    @Test
    public void notebookNoteIsWrittenAndReadBack() {
        String mobile = "09127100016";
        // The token comes from backend.signIn, element 1 of its result as in shelve, so count can
        // match this user's requests.
        Jobs.saveSession(mobile);
        token = TestApp.backend.signIn(mobile)[1];
        // The "notebook" deepLink extra sends the splash to the notebook; the test then waits for
        // LoginActivity to finish and hand over to MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("deepLink", "notebook")).setup().get();
        Jobs.waitUntil("the splash to open the main screen", login::isFinishing);
        MainActivity main = Jobs.next(login, MainActivity.class);
        // Idling the main looper runs pending work on the new MainActivity before NoteFragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chapters = shown(main, NoteFragment.class).requireView().findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("my desk book's chapters", () -> Jobs.text(chapters).contains("فصل اول"));
        Jobs.tap(chapters.getChildAt(0));
        View note = shown(main, NoteDetailFragment.class).requireView();
        // The edit is made only after the note has been read, so it follows the loaded text.
        Jobs.waitUntil("the note read", () -> reached("/Note/GetNoteText"));
        ((EditText) note.findViewById(R.id.note_detail_edit_text)).setText("مشتق یعنی شیب");
        // Going back is what triggers the save checked on the next line.
        main.onBackPressed();
        Jobs.waitUntil("the note saved", () -> reached("/Note/AddOrUpdateNote"));
        // A new NoteFragment is shown after going back, so its list is looked up again.
        RecyclerView back = shown(main, NoteFragment.class).requireView().findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("the chapters again", () -> back.getChildCount() > 0);
        Jobs.tap(back.getChildAt(0));
        EditText again = shown(main, NoteDetailFragment.class).requireView().findViewById(R.id.note_detail_edit_text);
        // The text in the reopened note comes from the backend's stored note.
        Jobs.waitUntil("the note read back", () -> again.getText().toString().equals("مشتق یعنی شیب"));
    }

    /**
     * Sets the static token that post and count rely on, so it must run before either.
     */
    private static void shelve(String mobile) throws Exception {
        token = TestApp.backend.signIn(mobile)[1];
        // The empty body suffices; the book id 101 is in the route.
        post("api/v1/BookLibrary/AddBookInLibraryForUser/101", "");
    }

    /**
     * Calls the backend directly as the current token's user, without going through the app.
     */
    private static void post(String route, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.backend.baseUrl() + route).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        // UTF-8 keeps Persian titles intact in the JSON body.
        http.getOutputStream().write(json.getBytes("UTF-8"));
        http.getOutputStream().close();
        // getResponseCode sends the request and waits for the answer; asserting 200 stops the test
        // at once if setup fails.
        assertEquals(200, http.getResponseCode());
    }

    private static void dismissDialogs(MainActivity main) {
        // Dismisses every DialogFragment in the activity's fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment)
                ((DialogFragment) f).dismiss();
    }

    private static ChunkBooksPdfFragment openFromShelf(String mobile) throws Exception {
        shelve(mobile);
        MainActivity main = Jobs.startSignedIn(mobile);
        Jobs.tap(main.findViewById(R.id.item_library));
        RecyclerView grid = shown(main, BookShelfFragment.class).requireView().findViewById(R.id.booksVerticalRecyclerView);
        // Exactly one cell is expected, since this user shelved only book 101.
        Jobs.waitUntil("my book on the shelf", () -> grid.getChildCount() == 1);
        dismissDialogs(main);
        // Tapping the book's cell opens the chunk reader first.
        Jobs.tap(grid.getChildAt(0));
        return shown(main, ChunkBooksPdfFragment.class);
    }

    /** Taps "download" in the chunk reader's note, which opens the full reader. */
    private static PdfNewFragment downloadFull(ChunkBooksPdfFragment chunks) {
        // The activity is needed to look up the full reader once it replaces the chunk reader.
        MainActivity main = (MainActivity) chunks.requireActivity();
        TextView note = chunks.requireView().findViewById(R.id.txtDownloadDesc);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        PdfNewFragment reader = shown(main, PdfNewFragment.class);
        TextView total = reader.requireView().findViewById(R.id.textTotalViewPageNumber);
        // A non-empty page total is the sign that the full reader has loaded the book.
        Jobs.waitUntil("the book shown", () -> total.getText().length() > 0);
        return reader;
    }

    private static boolean reached(String path) {
        // True once at least one matching request was answered.
        return count(path) > 0;
    }

    /** How many of the user's requests to path the stand-in answered. */
    private static int count(String path) {
        // Counts only requests whose path contains the given path, whose answer was 200 and that
        // carry this token's Authorization; a 401, or another test's request to the same path, is
        // left out.
        int n = 0;
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().contains(path) && r.code() == 200 && ("Bearer " + token).equals(r.authorization()))
                n++;
        return n;
    }
}
