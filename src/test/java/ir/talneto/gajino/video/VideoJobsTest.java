/*
 * Robolectric UI tests that start MainActivity signed in, walk from the dashboard into the
 * video-course screens and the live class by tapping views, wait until the expected Persian text
 * shows, and then check through Jobs.reached that the app made the expected server calls. Each
 * test signs in with its own mobile number, so the per-user state the backend keeps, such as the
 * paid flag and the desk, starts fresh for every test. Tests that change backend answers with
 * TestApp.backend.put or setPaid undo the change in a finally block, so later tests see the seeded
 * answers again. The private helpers at the end do the shared navigation: videoHome opens the
 * category list, chapters and tipAndTest go one level deeper, playFirst starts a video and
 * liveRoom joins the running class.
 */
package ir.talneto.gajino.video;

import static org.junit.Assert.assertEquals;
import static ir.talneto.gajino.Jobs.find;
import static ir.talneto.gajino.Jobs.shown;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.ui.dashboard.WebActivity;
import ir.talneto.gajino.ui.livevideo.LiveVideoFragment;
import ir.talneto.gajino.ui.livevideo.livevideoschedule.LiveVideoScheduleFragment;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.videoservicenew.VideoServiceFragment;
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.VideoServiceCategoryFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicecategory.videoservicetypeonesublist.VideoServiceCategoryTypeOneSubFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The video-course jobs from the start: the video home with its freemium box, and a category page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w400dp-h2400dp")
public class VideoJobsTest {

    /** A live class running now. */
    private static final String LIVE = "[{\"id\": 1, \"title\": \"کلاس زنده ریاضی\", \"masterName\": \"استاد نمونه\", "
            + "\"broadcastDateTime\": \"2024-01-01T08:00:00\", \"currentDate\": \"2024-01-01T09:00:00\", \"statusLive\": 1, \"priority\": 1, \"description\": \"حل تمرین\"}]";

    @Test
    public void videoHomeListsCategoriesAndFreemiumUsage() {
        MainActivity main = Jobs.startSignedIn("09126100001");
        View home = videoHome(main).requireView();
        // The box fills in only after the app's server call returns, so the test waits for it
        // before reading the screen.
        Jobs.waitUntil("the freemium usage", () -> Jobs.text(home.findViewById(R.id.freemium_box)).contains("0 / 5"));
        String shown = Jobs.text(home);
        // The whole screen text is passed as the failure message, so a failed check shows what was
        // actually on screen.
        assertTrue(shown, shown.contains("آموزش درس به درس") && shown.contains("نکته و تست"));
        assertTrue(Jobs.reached("GET", "/videoCourse/CourseCategory/"));
        assertTrue(Jobs.reached("GET", "/FreemiumCheck/GetFreemiumItemUserUsage"));
    }

    @Test
    public void lessonCategoryListsDeskBooks() {
        MainActivity main = Jobs.startSignedIn("09126100002");
        RecyclerView rows = videoHome(main).requireView().findViewById(R.id.recyclerView);
        // Row 0 is the lesson category and row 1 the tip-and-test category; the chapters and
        // tipAndTest helpers rely on this same order.
        Jobs.tap(rows.getChildAt(0));
        View page = shown(main, VideoServiceCategoryFragment.class).requireView();
        RecyclerView books = page.findViewById(R.id.recyclerView);
        // The wait passes only when exactly one book row is laid out and it carries the subject
        // title.
        Jobs.waitUntil("the category's books", () -> books.getChildCount() == 1 && Jobs.text(books).contains("ریاضی"));
        assertTrue(Jobs.text(page).contains("آموزش درس به درس"));
        assertTrue(Jobs.reached("GET", "/UserEducation/GetDeskBooksWithChapters"));
    }

    @Test
    public void deskBookOpensItsChapterSubList() {
        MainActivity main = Jobs.startSignedIn("09126100003");
        View sub = chapters(main).requireView();
        // Expects the desk book's title to be followed directly by its first chapter's title in
        // the text collected from the view.
        assertTrue(Jobs.text(sub), Jobs.text(sub).contains("ریاضی\nفصل اول"));
        assertTrue(Jobs.reached("GET", "/UserEducation/GetChaptersWithSubjects/1"));
    }

    @Test
    public void tipAndTestCategoryListsCoursesWithTheirTeachers() {
        View page = tipAndTest(Jobs.startSignedIn("09126100004"));
        // Expects each course title to be followed by its teacher's name, and the names come from
        // a separate call to Master/GetMastersDetails.
        assertTrue(Jobs.text(page), Jobs.text(page).contains("حسابان جامع\nعلی محمدی"));
        assertTrue(Jobs.reached("GET", "/videoCourse/Course/GetCourseList/") && Jobs.reached("POST", "/Master/GetMastersDetails"));
    }

    @Test
    public void solveExamCategoryListsPastExamsAndTheirSolutionVideos() {
        // Replaces the category list with a single category of type 3. The v{v} segment matches
        // any API version, and {base} in the banner URL is turned into the backend's own base URL.
        TestApp.backend.put("GET", "api/v{v}/videoCourse/CourseCategory/{id}", "[{\"id\": 3, \"title\": \"حل آزمون\", "
                + "\"subTitle\": \"ویدئوی پاسخ‌ها\", \"bannerImage\": \"{base}/files/cat3.png\", \"isActive\": true, \"priority\": 1, \"type\": 3}]");
        try {
            MainActivity main = Jobs.startSignedIn("09126100005");
            // Only one category is shown after the override, so videoHome waits for a count of 1
            // instead of the default 2.
            RecyclerView rows = videoHome(main, 1).requireView().findViewById(R.id.recyclerView);
            Jobs.tap(rows.getChildAt(0));
            View page = shown(main, VideoServiceCategoryFragment.class).requireView();
            RecyclerView exams = page.findViewById(R.id.recyclerView);
            Jobs.waitUntil("the past exams", () -> exams.getChildCount() == 1);
            assertTrue(Jobs.text(exams), Jobs.text(exams).contains("آزمون جامع پاییز"));
            // A type-3 category takes its rows from the online-exam list, not from the course
            // endpoints.
            assertTrue(Jobs.reached("POST", "/OnlineExam/GetOnlineExam"));
            Jobs.tap(exams.getChildAt(0));
            RecyclerView videos = shown(main, VideoServiceDetailFragment.class).requireView().findViewById(R.id.recyclerView);
            Jobs.waitUntil("the exam's solution videos", () -> Jobs.text(videos).contains("حل سوالات ریاضی"));
            // The exam's solution videos come from a media group id that is part of the request
            // path.
            assertTrue(Jobs.reached("GET", "/ExamMedia/GetExamMediaGroupVideos/7"));
        } finally {
            // Removing the override brings back the seeded two categories for the tests that run
            // later.
            TestApp.backend.remove("GET", "api/v{v}/videoCourse/CourseCategory/{id}");
        }
    }

    @Test
    public void courseDetailShowsTeacherAttachmentAndTheBuyPromptForAnUnpaidVideo() {
        MainActivity main = Jobs.startSignedIn("09126100006");
        RecyclerView courses = tipAndTest(main).findViewById(R.id.recyclerView);
        Jobs.tap(courses.getChildAt(0));
        View detail = shown(main, VideoServiceDetailFragment.class).requireView();
        RecyclerView groups = detail.findViewById(R.id.recyclerView_type_four);
        Jobs.waitUntil("the course items", () -> groups.getChildCount() == 1);
        assertTrue(Jobs.text(detail), Jobs.text(detail).contains("علی محمدی") && Jobs.text(groups).contains("جلسه اول"));
        // Tapping the attachment button hands a request to the system DownloadManager, and the
        // shadow below reads back that first request.
        Jobs.tap(detail.findViewById(R.id.download_pdf));
        DownloadManager.Request download = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertTrue(shadowOf(download).getUri().toString().endsWith("/videoCourse/Course/Attachment/8"));
        // Keeps any dialog that is already showing, so the wait below passes only for a new buy
        // prompt opened by the play tap.
        Fragment before = main.getSupportFragmentManager().findFragmentByTag("BuyPackageDialogFragment");
        playFirst(groups);
        Jobs.waitUntil("the buy prompt", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("BuyPackageDialogFragment");
            return f != null && f != before;
        });
        // For the unpaid user, the playlist call for video 81 got HTTP 402, and the buy prompt
        // appeared alongside it.
        assertTrue(Jobs.reached("GET", "/VideoCourseStream/PlayList/81", 402));
    }

    @Test
    public void aPaidUserGetsThePlayerInsteadOfTheBuyPrompt() {
        MainActivity main = Jobs.startSignedIn("09126100007");
        // This must come after startSignedIn, because setPaid throws IllegalArgumentException when
        // no user with that number exists yet.
        TestApp.backend.setPaid("09126100007", true);
        try {
            View sub = chapters(main).requireView();
            Jobs.tap(((RecyclerView) sub.findViewById(R.id.chapterRecyclerView)).getChildAt(0));
            VideoServiceDetailFragment detail = shown(main, VideoServiceDetailFragment.class);
            RecyclerView subjects = detail.requireView().findViewById(R.id.recyclerView);
            Jobs.waitUntil("the chapter's subjects", () -> subjects.getChildCount() == 1);
            assertTrue(Jobs.text(subjects), Jobs.text(subjects).contains("دامنه و برد"));
            Jobs.tap(subjects.getChildAt(0));
            // The player is added to the detail fragment's own child fragment manager, in the
            // playerFrameLayout container, and not to the activity's fragment manager.
            Jobs.waitUntil("the player", () -> detail.getChildFragmentManager().findFragmentById(R.id.playerFrameLayout) instanceof ExoVideoFragment);
            // The same kind of playlist call as the unpaid test, now answered 200 because the user
            // is paid.
            assertTrue(Jobs.reached("GET", "/VideoCourseStream/PlayList/111", 200));
        } finally {
            // Turns the user back to unpaid, whether or not the assertions above passed.
            TestApp.backend.setPaid("09126100007", false);
        }
    }

    @Test
    public void deskLinkOpensTheVideoCourseWebAppWithTokenAndImei() {
        // One desk event whose link text videocoursetab=2 should open the video-course web app on
        // tab 2.
        TestApp.backend.put("GET", "api/v1/DeskEvent/GetEventsForGradeField", "[{\"description1\": \"دوره ویدئویی\", \"colorCode\": \"#3F51B5\", "
                + "\"currentDateTime\": \"2024-01-01T08:00:00\", \"getEventsForGradeFieldOutputDTOChilds\": "
                + "[{\"deskEventLink\": \"videocoursetab=2\", \"deskEventLinkType\": 1, \"showPriority\": 1}]}]");
        // Replaces the seeded web-app address, which begins with the port-dependent {base}, with a
        // fixed https prefix, so the expected URL below can be written out in full.
        TestApp.backend.put("GET", "api/v1/Profile/GetUserSettings", settings().replace("{base}/files/course.html?", "https://course.example/app?"));
        try {
            MainActivity main = Jobs.startSignedIn("09126100008");
            RecyclerView events = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment").requireView().findViewById(R.id.eventsRecyclerView);
            Jobs.waitUntil("the event", () -> events.getChildCount() == 1 && Jobs.text(events).contains("دوره ویدئویی"));
            Jobs.tap(events.getChildAt(0));
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are skipped. The WebActivity intent is kept in the array because a lambda
            // cannot assign a local variable.
            Jobs.waitUntil("the web app to start", () -> {
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null && next.getComponent() != null && WebActivity.class.getName().equals(next.getComponent().getClassName()))
                    started[0] = next;
                return started[0] != null;
            });
            // Builds the web activity from the captured intent, so that it loads its URL into the
            // WebView.
            WebActivity web = Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
            Auth user = Auth.getInstance();
            // The settings address, followed by the signed-in user's token and imei and the tab
            // number taken from the desk link.
            assertEquals("https://course.example/app?token=" + user.jwtToken + "&imei=" + user.imei + "&tab=2", shadowOf(web.getMWebView()).getLastLoadedUrl());
            assertTrue(Jobs.reached("GET", "/Profile/GetUserSettings"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/DeskEvent/GetEventsForGradeField");
            TestApp.backend.remove("GET", "api/v1/Profile/GetUserSettings");
        }
    }

    @Test
    public void liveClassJoinsChatsPollsAndLeaves() throws Exception {
        // LIVE has statusLive 1 and a broadcast time before its currentDate, so the dashboard
        // widget shows it as running.
        TestApp.backend.put("GET", "api/v1/LiveChat/GetLiveChatList", LIVE);
        try {
            MainActivity main = Jobs.startSignedIn("09126100009");
            View room = liveRoom(main);
            // The header joins the class title and the teacher's name, and "1 نفر" is the
            // joined-user count after this user's JoinInLive call.
            Jobs.waitUntil("the live room", () -> Jobs.text(room).contains("کلاس زنده ریاضی /استاد استاد نمونه") && Jobs.text(room).contains("1 نفر"));
            assertTrue(Jobs.reached("POST", "/LiveChat/JoinInLive"));
            ((EditText) room.findViewById(R.id.txt_input)).setText("سلام استاد");
            Jobs.tap(room.findViewById(R.id.btn_send));
            RecyclerView chat = room.findViewById(R.id.chat_recycler);
            Jobs.waitUntil("my message", () -> Jobs.text(chat).contains("سلام استاد"));
            // Another student writes; the next poll brings it.
            String[] other = TestApp.backend.signIn("09126100010");
            // This posts to the main base URL, the same one the app's live-chat calls use, so the
            // message reaches the same chat store.
            HttpURLConnection c = (HttpURLConnection) new URL(TestApp.backend.baseUrl() + "api/v1/LiveChat/SendMessage").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + other[1]);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write("{\"liveId\": 1, \"userId\": 0, \"messageContent\": \"من هم هستم\"}".getBytes(StandardCharsets.UTF_8));
            // Reading the response code sends the request, and the backend stores the message
            // under liveId 1.
            assertEquals(200, c.getResponseCode());
            // The message reaches the screen only through the app's periodic GetLiveMessages poll,
            // which returns messages newer than the last row version it has seen.
            Jobs.waitUntil("the polled message", () -> Jobs.text(chat).contains("من هم هستم"));
            // Counts how often this user's own message appears: with -1 the split keeps empty
            // trailing parts, so for example "a X b" split on X gives 2 parts, which is 1
            // occurrence. A count of exactly one means the poll did not add the already-sent
            // message a second time.
            assertEquals(1, Jobs.text(chat).split("سلام استاد", -1).length - 1);
            main.getSupportFragmentManager().popBackStackImmediate();
            // Leaving the room sends its DELETE call asynchronously, so the test waits for it
            // instead of checking right away.
            Jobs.waitUntil("the leave", () -> Jobs.reached("DELETE", "/LiveChat/LeftFromLive"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/LiveChat/GetLiveChatList");
        }
    }

    @Test
    public void aClosedLiveChatDisablesSending() {
        TestApp.backend.put("GET", "api/v1/LiveChat/GetLiveChatList", LIVE);
        // Answers every poll with an empty, closed chat (isActiveChat false) that still reports 3
        // users.
        TestApp.backend.put("POST", "api/v1/LiveChat/GetLiveMessages", "{\"liveChatMessages\": [], \"isUserFrozen\": false, \"deletedMessagesId\": [], "
                + "\"editedMessages\": [], \"userCount\": 3, \"isActiveChat\": false, \"lastRowVersion\": 0, \"intervalTime\": 5}");
        try {
            View room = liveRoom(Jobs.startSignedIn("09126100011"));
            Jobs.waitUntil("the closed chat", () -> room.findViewById(R.id.alert_disable_chat).getVisibility() == View.VISIBLE);
            assertTrue(Jobs.text(room), Jobs.text(room).contains("امکان ارسال پیام وجود ندارد"));
            // When the chat is closed, the input row is removed from layout (GONE), not just
            // hidden.
            assertEquals(View.GONE, room.findViewById(R.id.enable_input_layout).getVisibility());
        } finally {
            TestApp.backend.remove("GET", "api/v1/LiveChat/GetLiveChatList");
            TestApp.backend.remove("POST", "api/v1/LiveChat/GetLiveMessages");
        }
    }

    /** A running live class from the dashboard widget, joined from the schedule: the live room. */
    private static View liveRoom(MainActivity main) {
        View widget = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment").requireView().findViewById(R.id.live_video);
        // The widget changes to the running-class status only after the live list has loaded.
        Jobs.waitUntil("the running live", () -> Jobs.text(widget).contains("در حال برگزاری"));
        Jobs.tap(widget.findViewById(R.id.rl_container));
        RecyclerView lives = shown(main, LiveVideoScheduleFragment.class).requireView().findViewById(R.id.live_recyclerview);
        Jobs.waitUntil("the schedule", () -> lives.getChildCount() == 1);
        // The join button sits inside the single schedule row, not on the row itself.
        Jobs.tap(lives.getChildAt(0).findViewById(R.id.go_to_live_btn));
        return shown(main, LiveVideoFragment.class).requireView();
    }

    /** The seeded app settings, as JSON text. */
    private static String settings() {
        try {
            // Walks up from the working folder until it finds a folder holding stubs/backend/seed,
            // so the helper works from whichever folder the tests are run.
            java.nio.file.Path seed = java.nio.file.Paths.get("").toAbsolutePath();
            while (!java.nio.file.Files.exists(seed.resolve("stubs/backend/seed"))) seed = seed.getParent();
            // Returns only the seed document's result field, as JSON text, ready for string
            // replacement and for put.
            return com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(seed.resolve("stubs/backend/seed/Profile.GetUserSettings.json")))
                    .getAsJsonObject().get("result").toString();
        } catch (java.io.IOException e) {
            // Wraps the checked IOException in an unchecked one, so the helper can be called
            // inside expressions.
            throw new IllegalStateException(e);
        }
    }

    /** The chapters of the first desk book of the lesson category. */
    private static VideoServiceCategoryTypeOneSubFragment chapters(MainActivity main) {
        RecyclerView rows = videoHome(main).requireView().findViewById(R.id.recyclerView);
        // Row 0 opens the lesson category, whose books are the user's desk books.
        Jobs.tap(rows.getChildAt(0));
        RecyclerView books = shown(main, VideoServiceCategoryFragment.class).requireView().findViewById(R.id.recyclerView);
        Jobs.waitUntil("the category's books", () -> books.getChildCount() == 1);
        Jobs.tap(books.getChildAt(0));
        VideoServiceCategoryTypeOneSubFragment sub = shown(main, VideoServiceCategoryTypeOneSubFragment.class);
        RecyclerView list = sub.requireView().findViewById(R.id.chapterRecyclerView);
        // Returns only after the single chapter row is laid out, so callers can tap getChildAt(0)
        // straight away.
        Jobs.waitUntil("the chapters", () -> list.getChildCount() == 1);
        return sub;
    }

    /** The tip-and-test category page with its courses shown. */
    private static View tipAndTest(MainActivity main) {
        RecyclerView rows = videoHome(main).requireView().findViewById(R.id.recyclerView);
        // Row 1 is the tip-and-test category.
        Jobs.tap(rows.getChildAt(1));
        View page = shown(main, VideoServiceCategoryFragment.class).requireView();
        RecyclerView courses = page.findViewById(R.id.recyclerView);
        Jobs.waitUntil("the courses", () -> courses.getChildCount() == 1);
        return page;
    }

    /** Opens the first group of a course's items and taps its first video. */
    private static void playFirst(RecyclerView groups) {
        // Tapping a group row expands it, and its videos appear in a nested list inside that same
        // row.
        Jobs.tap(groups.getChildAt(0));
        RecyclerView videos = groups.getChildAt(0).findViewById(R.id.child_recyclerview);
        Jobs.waitUntil("the group's videos", () -> videos.getChildCount() == 1);
        Jobs.tap(videos.getChildAt(0));
    }

    private static VideoServiceFragment videoHome(MainActivity main) {
        // Two is the number of seeded categories, the lesson category and the tip-and-test
        // category.
        return videoHome(main, 2);
    }

    /** The video home opened from the dashboard card, its categories shown. */
    private static VideoServiceFragment videoHome(MainActivity main, int count) {
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        // The dashboard's relative_progress card opens the video home.
        Jobs.tap(dashboard.requireView().findViewById(R.id.relative_progress));
        VideoServiceFragment home = shown(main, VideoServiceFragment.class);
        RecyclerView rows = home.requireView().findViewById(R.id.recyclerView);
        // First waits for the adapter to hold count items, meaning the data has arrived.
        Jobs.waitUntil("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        // Then waits for count laid-out child views, because callers use getChildAt and that works
        // only on rows already laid out.
        Jobs.waitUntil("the category rows", () -> rows.getChildCount() == count);
        return home;
    }
}
