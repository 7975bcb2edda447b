package ir.talneto.gajino.video;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The video-course jobs from the start: the video home with its freemium box, and a category page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VideoJobsTest {

    @Test
    public void videoHomeListsCategoriesAndFreemiumUsage() {
        MainActivity main = Jobs.startSignedIn("09126100001");
        View home = videoHome(main).requireView();
        Jobs.waitUntil("the freemium usage", () -> Jobs.text(home.findViewById(R.id.freemium_box)).contains("0 / 5"));
        String shown = Jobs.text(home);
        assertTrue(shown, shown.contains("آموزش درس به درس") && shown.contains("نکته و تست"));
        assertTrue(reached("GET", "/videoCourse/CourseCategory/"));
        assertTrue(reached("GET", "/FreemiumCheck/GetFreemiumItemUserUsage"));
    }

    @Test
    public void lessonCategoryListsDeskBooks() {
        MainActivity main = Jobs.startSignedIn("09126100002");
        RecyclerView rows = videoHome(main).requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(0).performClick();
        View page = shown(main, VideoServiceCategoryFragment.class).requireView();
        RecyclerView books = page.findViewById(R.id.recyclerView);
        Jobs.waitUntil("the category's books", () -> books.getChildCount() == 1 && Jobs.text(books).contains("ریاضی"));
        assertTrue(Jobs.text(page).contains("آموزش درس به درس"));
        assertTrue(reached("GET", "/UserEducation/GetDeskBooksWithChapters"));
    }

    /** The video home opened from the dashboard card, its categories shown. */
    private static VideoServiceFragment videoHome(MainActivity main) {
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        dashboard.requireView().findViewById(R.id.relative_progress).performClick();
        VideoServiceFragment home = shown(main, VideoServiceFragment.class);
        RecyclerView rows = home.requireView().findViewById(R.id.recyclerView);
        Jobs.waitUntil("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        android.view.ViewGroup g = (android.view.ViewGroup) home.requireView();
        Jobs.waitUntil("the category rows", () -> rows.getChildCount() == 2);
        return home;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Jobs.waitUntil(type.getSimpleName() + " to show", () -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)) && fragments.get(i).isResumed()) return type.cast(fragments.get(i));
        return null;
    }

    private static boolean reached(String method, String path) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.method().equals(method) && r.path().contains(path)) return true;
        return false;
    }
}
