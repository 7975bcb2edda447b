/*
 * Drives the signed-in main screen under Robolectric and checks both what the user sees and what
 * reaches the test backend: the dashboard grid, countdowns, event cards, toolbar, inbox, dialogs,
 * push landings and REST failure handling. Each test starts the app through Jobs, often after
 * replacing one backend route's answer with TestApp.backend.put or putBare. It removes that
 * override in a finally block so later tests get the default answer again. Results that appear
 * after loading are awaited with Jobs.waitUntil and then read through the private helpers at the
 * end. Those helpers look up fragments by tag or class name, dialogs through ShadowDialog, started
 * intents through the Robolectric shadows, and recorded requests through
 * TestApp.backend.requests().
 */
package ir.talneto.gajino.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.GajinoFirebaseService;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.dashboard.WebActivity;
import ir.talneto.gajino.ui.dashboard.WebViewActivity;
import ir.talneto.gajino.ui.dashboard.WebViewNoTitleActivity;
import ir.talneto.gajino.widget.ToolBar;
import ir.talneto.gajino.widget.ToolbarWidget;

import com.google.firebase.messaging.RemoteMessage;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Main screen jobs: the home dashboard, its links, the toolbar, the inbox and push landings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MainJobsTest {

    private static final String DASHBOARD = "GET api/v1/ExternalServiceDashBoard/GetAllActives";
    /**
     * The override and its removal both use this route template with its placeholders left in, so
     * put and remove address the same key whatever grade field and customer the signed-in user
     * has.
     */
    private static final String EXAM_PAGE = "api/v2/OnlineExam/GetMainExamPage/{gradeFieldId}/{customerId}";

    @Test
    public void dashboardShowsServicesEventsAndTodaysPlan() {
        // Relies on the backend's default answers only. The grid is expected to hold exactly two
        // services, and the event and plan data must carry the texts the assertions search for.
        MainActivity main = Jobs.startSignedIn("09128000001");
        Fragment dashboard = fragment(main, "DashboardFragment");
        RecyclerView grid = dashboard.requireView().findViewById(R.id.dashboardRecycler);
        // The adapter check comes first so the child count is read only once the grid is bound. A
        // count other than two keeps the wait going until Jobs.waitUntil gives up.
        Jobs.waitUntil("the service grid", () -> grid.getAdapter() != null && grid.getChildCount() == 2);
        Jobs.waitUntil("the events", () -> Jobs.text(dashboard.requireView()).contains("آزمون جامع"));
        String shown = Jobs.text(dashboard.requireView());
        assertTrue(shown, shown.contains("کتابخانه") && shown.contains("آزمون آنلاین"));
        assertTrue(shown, shown.contains("شروع نشده"));
        // Substring match over every recorded request path, so any request whose path contains the
        // planning route satisfies it.
        assertTrue(requested("PlaningService/Planing/GetPlanningInfo"));
    }

    @Test
    public void nextExamCountdownShowsTwoDigits() {
        // The exam starts in as long by the server's clock as timeToStartExam says.
        String from = LocalDateTime.now().plusHours(26).plusMinutes(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        // The from value is now plus 26 hours 3 minutes, which is 1 day, 2 hours and 3 minutes,
        // the same span as timeToStartExam. The timer pads each part to two digits, so the days
        // field reads "01" and the hours field "02".
        TestApp.backend.put("GET", EXAM_PAGE, "{\"nextStatus\": {\"id\": 302, \"name\": \"آزمون\", "
                + "\"happeningFromDate\": \"" + from + "\", \"timeToStartExam\": \"1.02:03:04.5\"}}");
        try {
            MainActivity main = Jobs.startSignedIn("09128000002");
            Fragment dashboard = fragment(main, "DashboardFragment");
            TextView days = dashboard.requireView().findViewById(R.id.timerDaysText);
            TextView hours = dashboard.requireView().findViewById(R.id.timerHoursText);
            // The day field starts empty and is filled only after the exam page answer arrives, so
            // a non-empty text marks the point where both fields can be compared.
            Jobs.waitUntil("the countdown", () -> days.getText().length() > 0);
            assertEquals("01", days.getText().toString());
            assertEquals("02", hours.getText().toString());
            assertEquals(View.VISIBLE, dashboard.requireView().findViewById(R.id.timerLayout).getVisibility());
        } finally {
            // Removal in finally restores the default exam page even when an assertion above
            // fails, so later tests do not see this countdown.
            TestApp.backend.remove("GET", EXAM_PAGE);
        }
    }

    @Test
    public void dashboardServicesOpenRouteAndWebPages() {
        // Five services, one per handling path: linkType 1 with in-app routes, 3 for a titled web
        // view, 4 for an untitled one and 2 for the browser case. {token} and {imeicode} are
        // expected to be filled from the signed-in Auth, and {base}/ comes back as baseUrl(),
        // which already ends in a slash.
        TestApp.backend.put("GET", "api/v1/ExternalServiceDashBoard/GetAllActives", "["
                + "{\"id\": 1, \"title\": \"دفتر\", \"linkType\": 1, \"linkUrl\": \"contactus\", \"priority\": 1},"
                + "{\"id\": 2, \"title\": \"وب\", \"linkType\": 3, \"linkUrl\": \"{base}/files/page.html?t={token}&i={imeicode}\", \"priority\": 2},"
                + "{\"id\": 3, \"title\": \"بی‌عنوان\", \"linkType\": 4, \"linkUrl\": \"{base}/files/plain.html\", \"priority\": 3},"
                + "{\"id\": 4, \"title\": \"مرورگر\", \"linkType\": 2, \"linkUrl\": \"{base}/files/page.html?t={token}\", \"priority\": 4},"
                + "{\"id\": 5, \"title\": \"دوره\", \"linkType\": 1, \"linkUrl\": \"videocourse\", \"priority\": 5}]");
        try {
            MainActivity main = Jobs.startSignedIn("09128000003");
            Fragment dashboard = fragment(main, "DashboardFragment");
            RecyclerView grid = dashboard.requireView().findViewById(R.id.dashboardRecycler);
            // The grid's children follow the list order, which here is also priority order, so
            // child i is the service with id i + 1.
            Jobs.waitUntil("the service grid", () -> grid.getChildCount() == 5);

            // Child 1 is the linkType 3 service. Its page is expected to load with {token}
            // replaced by Auth's jwtToken and {imeicode} by its imei, in the order they appear in
            // linkUrl.
            Jobs.tap(grid.getChildAt(1));
            WebViewActivity web = Jobs.next(main, WebViewActivity.class);
            Jobs.waitUntil("the page", () -> lastUrl(web) != null);
            assertEquals(TestApp.backend.baseUrl() + "files/page.html?t=" + Auth.getInstance().jwtToken
                    + "&i=" + Auth.getInstance().imei, lastUrl(web));

            // Child 2 is linkType 4. It opens the activity without a title, and its URL carries no
            // placeholders besides the base.
            Jobs.tap(grid.getChildAt(2));
            WebViewNoTitleActivity plain = Jobs.next(main, WebViewNoTitleActivity.class);
            Jobs.waitUntil("the page", () -> lastUrl(plain) != null);
            assertEquals(TestApp.backend.baseUrl() + "files/plain.html", lastUrl(plain));

            // linkType 2 opens Chrome up to Android 9; on this Android it opens the in-app page.
            Jobs.tap(grid.getChildAt(3));
            WebViewActivity browser = Jobs.next(main, WebViewActivity.class);
            Jobs.waitUntil("the page", () -> lastUrl(browser) != null);
            assertEquals(TestApp.backend.baseUrl() + "files/page.html?t=" + Auth.getInstance().jwtToken, lastUrl(browser));

            // Child 4 routes to the video course. The web app's URL ends in an &millis= part made
            // of digits, which is stripped before comparing because courseUrl() has none.
            Jobs.tap(grid.getChildAt(4));
            assertEquals(courseUrl(), lastUrl(webApp(main)).replaceAll("&millis=\\d+$", ""));

            // Child 0's route "contactus" is expected to land on the tickets fragment, found by
            // class name because no tag is known here.
            Jobs.tap(grid.getChildAt(0));
            Jobs.waitUntil("the tickets", () -> fragmentNamed(main, "TicketsFragment") != null);
        } finally {
            TestApp.backend.remove("GET", "api/v1/ExternalServiceDashBoard/GetAllActives");
        }
    }

    @Test
    public void deskEventOpensItsInternalRoute() {
        // One event whose only child link has deskEventLinkType 1 and an in-app route. Tapping the
        // card is expected to follow that route to the settings fragment.
        TestApp.backend.put("GET", "api/v1/DeskEvent/GetEventsForGradeField", "[{\"description1\": \"دفترچه\", "
                + "\"colorCode\": \"#FF9800\", \"currentDateTime\": \"2024-01-01T08:00:00\", \"getEventsForGradeFieldOutputDTOChilds\": "
                + "[{\"deskEventLink\": \"profile/setting/update\", \"deskEventLinkType\": 1, \"showPriority\": 1}]}]");
        try {
            MainActivity main = Jobs.startSignedIn("09128000004");
            Fragment dashboard = fragment(main, "DashboardFragment");
            RecyclerView events = dashboard.requireView().findViewById(R.id.eventsRecyclerView);
            // Both conditions are needed: the card must be bound and must show the event's
            // description before it can be tapped.
            Jobs.waitUntil("the event", () -> events.getChildCount() > 0 && Jobs.text(events).contains("دفترچه"));
            Jobs.tap(events.getChildAt(0));
            Jobs.waitUntil("the settings", () -> fragmentNamed(main, "SettingFragment") != null);
        } finally {
            TestApp.backend.remove("GET", "api/v1/DeskEvent/GetEventsForGradeField");
        }
    }

    @Test
    public void toolbarShowsStarsAndBadgeAndOpensTheWallet() {
        MainActivity main = Jobs.startSignedIn("09128000005");
        View toolbar = main.findViewById(R.id.toolbar);
        TextView stars = toolbar.findViewById(R.id.star_count);
        // The default data gives a star count of "0". contentEquals compares against the
        // CharSequence directly, so a styled text still matches.
        Jobs.waitUntil("the star count", () -> "0".contentEquals(stars.getText()));
        // The unread marker appears only after the inbox data arrives, hence a second wait rather
        // than an immediate check.
        Jobs.waitUntil("the unread badge", () -> toolbar.findViewById(R.id.img_has_new_notif).getVisibility() == View.VISIBLE);

        Jobs.tap(toolbar.findViewById(R.id.star_layout));
        Jobs.waitUntil("the wallet", () -> fragmentNamed(main, "WalletFragment") != null);
    }

    @Test
    public void inboxShowsTheUsersNotifications() {
        MainActivity main = Jobs.startSignedIn("09128000006");
        // The inbox opens from the toolbar's notification icon. The default inbox answer must
        // contain the welcome text awaited below.
        Jobs.tap(main.findViewById(R.id.toolbar).findViewById(R.id.img_notification));
        Jobs.waitUntil("the inbox", () -> fragmentNamed(main, "NotificationFragment") != null);
        Fragment inbox = fragmentNamed(main, "NotificationFragment");
        Jobs.waitUntil("the message", () -> inbox.getView() != null && Jobs.text(inbox.requireView()).contains("خوش آمدید"));
        assertTrue(requested("notification/UserNotification"));
    }

    @Test
    public void inboxRowsOpenedBeforeAScrollLeaveTheRowsShownAfterItClosed() {
        // Builds a JSON array of 15 notifications with ids and numbered titles 1 to 15. The comma
        // is written only before items after the first, so the array stays valid.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 15; i++)
            list.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"title\": \"پیام ").append(i)
                    .append("\", \"message\": \"متن ").append(i).append("\", \"createDate\": \"2024-01-01T08:00:00\"}");
        TestApp.backend.put("GET", "api/v1/notification/UserNotification", list.append("]").toString());
        try {
            MainActivity main = Jobs.startSignedIn("09128000023");
            Jobs.tap(main.findViewById(R.id.toolbar).findViewById(R.id.img_notification));
            Jobs.waitUntil("the inbox", () -> fragmentNamed(main, "NotificationFragment") != null
                    && fragmentNamed(main, "NotificationFragment").getView() != null);
            RecyclerView rows = fragmentNamed(main, "NotificationFragment").requireView().findViewById(R.id.notification_recycler);
            Jobs.waitUntil("the messages", () -> rows.getChildCount() > 0);
            // Opens the first five rows, adapter positions 0 to 4, by tapping each row's subject
            // area. Those positions must be on screen, or findViewHolderForAdapterPosition returns
            // null.
            int opened = 5;
            for (int i = 0; i < opened; i++)
                Jobs.tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layout_subject));
            // Scrolling to position 14 makes the list rebind its views for later rows. The wait
            // below holds only when no view bound to position 5 or later shows its expandable
            // part, so open state must stay with positions 0 to 4.
            rows.scrollToPosition(14);
            Jobs.waitUntil("the last message", () -> Jobs.text(rows).contains("پیام 15"));
            Jobs.waitUntil("the rows shown after the scroll closed", () -> {
                for (int i = 0; i < rows.getChildCount(); i++)
                    if (rows.getChildAdapterPosition(rows.getChildAt(i)) >= opened
                            && rows.getChildAt(i).findViewById(R.id.expandableLayout).getVisibility() != View.GONE) return false;
                return true;
            });
        } finally {
            TestApp.backend.remove("GET", "api/v1/notification/UserNotification");
        }
    }

    @Test
    public void pushLandingsOpenTheirScreens() {
        // Each landing calls the helper with a fresh intent holding one kind of push extra. A
        // deepLink extra is expected to show the bookstore fragment by the time the helper
        // returns, with no waiting.
        MainActivity main = startSignedIn("09128000007", new Intent().putExtra("deepLink", "ebooklibrary/bookstore"));
        assertNotNull(fragmentNamed(main, "BookStoreFragment"));
        main = startSignedIn("09128000007", new Intent().putExtra("data", "onlineexam"));
        assertNotNull(fragmentNamed(main, "OnlineExamFragment"));
        main = startSignedIn("09128000007", new Intent().putExtra("data", "profile/package"));
        // Copies into effectively final locals because main is reassigned between landings and the
        // wait lambdas cannot capture it.
        MainActivity packageMain = main;
        Jobs.waitUntil("the packages", () -> fragmentNamed(packageMain, "BuyPackageDialogFragment") != null
                && ((androidx.fragment.app.DialogFragment) fragmentNamed(packageMain, "BuyPackageDialogFragment")).getDialog() != null);

        // A batch payload is a nested Bundle: tp says how to treat it and lnd holds the in-app
        // route to land on.
        Bundle batch = new Bundle();
        batch.putString("tp", "push");
        batch.putString("lnd", "profile/setting/update");
        main = startSignedIn("09128000007", new Intent().putExtra("batchPushPayload", batch));
        MainActivity batchMain = main;
        Jobs.waitUntil("the settings", () -> fragmentNamed(batchMain, "SettingFragment") != null);

        main = startSignedIn("09128000007", new Intent().putExtra("data", "examnight"));
        // The "examnight" route reuses the exam video fragment. The toolbar title is what tells
        // this landing apart from the ordinary video screen.
        assertEquals("شب امتحان", ((ToolBar) fragmentNamed(main, "OnlineExamVideoFragment").requireView().findViewById(R.id.toolbar)).getTitle());
        main = startSignedIn("09128000007", new Intent().putExtra("data", "videocourse"));
        assertEquals(courseUrl(), lastUrl(webApp(main)).replaceAll("&millis=\\d+$", ""));

        String page = TestApp.backend.baseUrl() + "files/page.html";
        // action "view_url" together with a URL in data is expected to open the in-app web view
        // fragment showing exactly that URL.
        main = startSignedIn("09128000007", new Intent().putExtra("action", "view_url").putExtra("data", page));
        Fragment web = fragmentNamed(main, "WebViewFragment");
        assertNotNull(web);
        Jobs.waitUntil("the page", () -> web.getView() != null && lastUrl(web.requireView()) != null);
        assertEquals(page, lastUrl(web.requireView()));
    }

    @Test
    public void updateDialogOffersTheNewVersion() {
        // A non-forced update answer: the alert is expected to offer its update button and show
        // the content text.
        TestApp.backend.put("GET", "api/v1/Profile/GetSoftwareUpdateInfoLastVersion", "{\"id\": 2, \"content\": \"نسخه تازه\", "
                + "\"version\": \"2.3.14\", \"isForceUpdate\": false, \"versionCode\": 120}");
        try {
            MainActivity main = Jobs.startSignedIn("09128000008");
            Jobs.waitUntil("the update dialog", () -> fragmentNamed(main, "NewUpdateAlertDialog") != null
                    && fragmentNamed(main, "NewUpdateAlertDialog").getView() != null);
            View dialog = fragmentNamed(main, "NewUpdateAlertDialog").requireView();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dl_update_btn).getVisibility());
            assertTrue(Jobs.text(dialog).contains("نسخه تازه"));
            // A rotation rebuilds the dialog with the same version.
            MainActivity turned = Jobs.rotate(main);
            Jobs.waitUntil("the update dialog again", () -> fragmentNamed(turned, "NewUpdateAlertDialog") != null
                    && fragmentNamed(turned, "NewUpdateAlertDialog").getView() != null);
            assertTrue(Jobs.text(fragmentNamed(turned, "NewUpdateAlertDialog").requireView()).contains("نسخه تازه"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/Profile/GetSoftwareUpdateInfoLastVersion");
        }
    }

    @Test
    public void rateDialogSendsTheChosenRate() {
        // With both rate flags true in the user settings, the start is expected to show the rate
        // dialog. It is found by its sad-face view.
        TestApp.backend.put("GET", "api/v1/Profile/GetUserSettings", "{\"isHasRate\": true, \"isEnableRateShow\": true}");
        try {
            Jobs.startSignedIn("09128000009");
            Jobs.waitUntil("the rate dialog", () -> rateDialog() != null);
            // Looks the dialog up again rather than keeping a reference from the wait, then taps
            // the sad choice. The wait after it checks that a rate request was recorded.
            Jobs.tap(rateDialog().findViewById(R.id.sad));
            Jobs.waitUntil("the rate to reach the server", () -> requested("Profile/InsertUserRate"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/Profile/GetUserSettings");
        }
    }

    @Test
    public void pushTokenIsRegisteredAndMessageShowsAsNotification() {
        // The device token is stored before the start so that the start's registration request
        // carries it in its body. The wait checks path and body together.
        SettingHelper.putString(RuntimeEnvironment.getApplication(), SettingHelper.DEVICE_TOKEN, "token-0912800010");
        Jobs.startSignedIn("09128000010");
        Jobs.waitUntil("the token to reach the server", () -> TestApp.backend.requests().stream()
                .anyMatch(r -> r.path().contains("Notification/RegisterUser") && r.body().contains("token-0912800010")));

        // The bundle becomes the message's raw data. The title and body entries make the service
        // post a visible notification, and deepLink is expected on the tap intent.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "پیام تازه");
        data.putString("gcm.notification.body", "متن پیام");
        data.putString("deepLink", "ebooklibrary/bookstore");
        // setupService creates the service through its lifecycle, and onMessageReceived is then
        // called directly, without going through the messaging library.
        Robolectric.setupService(GajinoFirebaseService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("پیام تازه"));
        // The saved intent inside the content PendingIntent shows where a tap would lead:
        // MainActivity, with deepLink carried through unchanged.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ebooklibrary/bookstore", tap.getStringExtra("deepLink"));

        // A message whose only data is its link opens the link.
        String page = "https://www.example.org/page.html";
        // Reuses the same bundle, so title and body stay. With deepLink gone and link set, the tap
        // intent becomes a plain ACTION_VIEW of that link.
        data.remove("deepLink");
        data.putString("link", page);
        Robolectric.setupService(GajinoFirebaseService.class).onMessageReceived(new RemoteMessage(data));
        Intent link = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(page, link.getDataString());
    }

    @Test
    public void restOutcomes406ShowsTheMessageAnd401SignsOut() {
        String route = "api/v1/notification/UserNotification";
        // putBare answers with the given status and raw body. For 406, the body's message field is
        // expected to surface as the latest toast.
        TestApp.backend.putBare("GET", route, 406, "{\"message\": \"درخواست نامعتبر\"}");
        try {
            Jobs.startSignedIn("09128000011");
            Jobs.waitUntil("the toast", () -> "درخواست نامعتبر".equals(ShadowToast.getTextOfLatestToast()));
            // A 401 with no body is expected to clear the session: Auth either has no instance or
            // has a null jwtToken.
            TestApp.backend.putBare("GET", route, 401, null);
            MainActivity main = Jobs.startSignedIn("09128000011");
            Jobs.waitUntil("the sign-out", () -> Auth.getInstance() == null || Auth.getInstance().jwtToken == null);
            // Started intents are consumed in order, so this loop skips any others until it
            // reaches the login screen's intent, or runs out and leaves null.
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName()))
                login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(login);
            // The default passed to getBooleanExtra is true, so this passes only when the extra is
            // present and set to false.
            assertEquals(false, login.getBooleanExtra("Splash", true));
        } finally {
            TestApp.backend.remove("GET", route);
        }
    }

    @Test
    public void appSettingsFillConstants() {
        // The user settings answer carries only the desk help URL, with the {base} placeholder the
        // backend expands.
        TestApp.backend.put("GET", "api/v1/Profile/GetUserSettings", "{\"deskHelpUrl\": \"{base}/files/desk-help-12.mp4\"}");
        try {
            Jobs.startSignedIn("09128000012");
            // Asserted right after the start with no wait, so the settings must already be copied
            // into Constants when Jobs.startSignedIn returns.
            assertEquals(TestApp.backend.baseUrl() + "files/desk-help-12.mp4", Constants.DESK_HELP_URL);
        } finally {
            TestApp.backend.remove("GET", "api/v1/Profile/GetUserSettings");
        }
    }

    @Test
    public void deskEventsOpenAnExternalLinkAndAVideoCategory() {
        // Two events: the first links outside with deskEventLinkType 2, and the second has type 1
        // and a query-like link naming a video category.
        TestApp.backend.put("GET", "api/v1/DeskEvent/GetEventsForGradeField", "["
                + "{\"description1\": \"خبر\", \"colorCode\": \"#FF9800\", \"currentDateTime\": \"2024-01-01T08:00:00\", "
                + "\"getEventsForGradeFieldOutputDTOChilds\": [{\"deskEventLink\": \"{base}/files/news.html\", \"deskEventLinkType\": 2}]},"
                + "{\"description1\": \"فیلم\", \"colorCode\": \"#3F51B5\", \"currentDateTime\": \"2024-01-01T08:00:00\", "
                + "\"getEventsForGradeFieldOutputDTOChilds\": [{\"deskEventLink\": \"type=1&id=1\", \"deskEventLinkType\": 1}]}]");
        // Answers the category lookup. The fragment is expected to show this title next to the
        // category's books from the default data.
        TestApp.backend.put("GET", "api/v1/videoCourse/CourseCategory/GetById/{id}", "{\"id\": 1, \"title\": \"آموزش درس به درس\", "
                + "\"subTitle\": \"فیلم‌های آموزشی کتاب\", \"type\": 1}");
        try {
            MainActivity main = Jobs.startSignedIn("09128000013");
            RecyclerView events = fragment(main, "DashboardFragment").requireView().findViewById(R.id.eventsRecyclerView);
            Jobs.waitUntil("the news event", () -> Jobs.text(events).contains("خبر"));
            // Jobs.item picks the card showing the given text. Tapping the external event is
            // expected to start an ACTION_VIEW for the expanded link, aimed at the browser package
            // checked below.
            Jobs.tap(Jobs.item(events, "خبر"));
            Intent tab = nextView();
            assertEquals(TestApp.backend.baseUrl() + "files/news.html", tab.getDataString());
            assertEquals("com.android.chrome", tab.getPackage());

            // Brings the second card into place before looking for its text, since the carousel
            // may not have it bound yet.
            events.scrollToPosition(1);
            Jobs.waitUntil("the video event", () -> Jobs.text(events).contains("فیلم"));
            Jobs.tap(Jobs.item(events, "فیلم"));
            Jobs.waitUntil("the category's books", () -> fragmentNamed(main, "VideoServiceCategoryFragment") != null
                    && Jobs.text(fragmentNamed(main, "VideoServiceCategoryFragment").requireView()).contains("ریاضی"));
            assertTrue(Jobs.text(fragmentNamed(main, "VideoServiceCategoryFragment").requireView()).contains("آموزش درس به درس"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/DeskEvent/GetEventsForGradeField");
            TestApp.backend.remove("GET", "api/v1/videoCourse/CourseCategory/GetById/{id}");
        }
    }

    @Test
    public void theEventsCarouselMovesOnOneCardEveryThreeSeconds() {
        // Three events, each with an empty link, so a card only moves through the carousel and
        // opens nothing.
        StringBuilder three = new StringBuilder();
        for (String name : new String[] {"اول", "دوم", "سوم"})
            three.append(three.length() == 0 ? "[" : ",").append("{\"description1\": \"").append(name).append("\", \"colorCode\": \"#FF9800\", "
                    + "\"currentDateTime\": \"2024-01-01T08:00:00\", \"getEventsForGradeFieldOutputDTOChilds\": [{\"deskEventLink\": \"\"}]}");
        TestApp.backend.put("GET", "api/v1/DeskEvent/GetEventsForGradeField", three.append("]").toString());
        try {
            MainActivity main = Jobs.startSignedIn("09128000024");
            DiscreteScrollView events = fragment(main, "DashboardFragment").requireView().findViewById(R.id.eventsRecyclerView);
            Jobs.waitUntil("the events", () -> Jobs.text(events).contains("اول"));
            List<Integer> centred = new ArrayList<>();
            // The listener is added only after the first card shows, so only the automatic moves
            // that follow are recorded.
            events.addOnItemChangedListener((holder, position) -> centred.add(position));
            // Four idles of 3 seconds advance the main looper by 12 seconds in all, enough time
            // for several timed moves.
            for (int tick = 0; tick < 4; tick++)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // At least three moves are required. Each recorded position must be the previous plus
            // one modulo 3, so a run such as 1, 2, 0, 1 passes and the wrap from the last card
            // back to the first is covered.
            assertTrue(centred.toString(), centred.size() >= 3);
            for (int i = 1; i < centred.size(); i++)
                assertEquals(centred.toString(), (centred.get(i - 1) + 1) % 3, (int) centred.get(i));
        } finally {
            TestApp.backend.remove("GET", "api/v1/DeskEvent/GetEventsForGradeField");
        }
    }

    @Test
    public void guideIconReplaysTheGuideOnSelfExamAndOnlineExam() {
        // Two desk books, each with one chapter, so the self-exam screen has exactly two books to
        // list.
        TestApp.backend.put("GET", "api/v1/UserEducation/GetDeskBooksWithChapters", "["
                + "{\"bookId\": 1, \"title\": \"ریاضی\", \"iconURL\": \"{base}/files/desk1.png\", \"imageUrl\": \"{base}/files/desk1.png\", \"colorCode\": \"#3F51B5\", \"chapters\": [{\"id\": 11, \"title\": \"فصل اول\", \"chapterNumber\": 1}]},"
                + "{\"bookId\": 2, \"title\": \"فیزیک\", \"iconURL\": \"{base}/files/desk1.png\", \"imageUrl\": \"{base}/files/desk1.png\", \"colorCode\": \"#E91E63\", \"chapters\": [{\"id\": 21, \"title\": \"فصل اول\", \"chapterNumber\": 1}]}]");
        try {
            MainActivity main = Jobs.startSignedIn("09128000014");
            View guide = main.findViewById(R.id.toolbar).findViewById(R.id.guide_img);

            Jobs.tap(main.findViewById(R.id.item_self_exam));
            Jobs.waitUntil("the self exam", () -> fragmentNamed(main, "SelfExamFragment") != null && fragmentNamed(main, "SelfExamFragment").getView() != null);
            RecyclerView books = fragmentNamed(main, "SelfExamFragment").requireView().findViewById(R.id.book_selectionLayout);
            Jobs.waitUntil("the books", () -> books.getAdapter() != null && books.getAdapter().getItemCount() == 2);
            // Dismisses any guide dialog already showing, because guideText reads the first
            // showing guide and a leftover one would hide whether the icon replays the guide.
            closeGuide();
            // The guide icon is expected to be visible on this screen before it is tapped.
            assertEquals(View.VISIBLE, guide.getVisibility());
            Jobs.tap(guide);
            Jobs.waitUntil("the self exam guide", () -> guideText() != null && guideText().contains("سرویس خودسنجی"));
            closeGuide();

            Jobs.tap(main.findViewById(R.id.item_exam));
            // Waits for a past exam title from the default data, so the online exam screen has
            // finished loading before its guide is replayed.
            Jobs.waitUntil("the past exams", () -> fragmentNamed(main, "OnlineExamFragment") != null && fragmentNamed(main, "OnlineExamFragment").getView() != null
                    && Jobs.text(fragmentNamed(main, "OnlineExamFragment").requireView()).contains("آزمون جامع پاییز"));
            closeGuide();
            Jobs.tap(guide);
            Jobs.waitUntil("the online exam guide", () -> guideText() != null && guideText().contains("سرویس آزمون"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/UserEducation/GetDeskBooksWithChapters");
        }
    }

    @Test
    public void pushLinksOpenTheBrowser() {
        String page = TestApp.backend.baseUrl() + "files/page.html";
        // A plain "link" extra is expected to start an ACTION_VIEW for that exact URL. nextView
        // skips any other started intents.
        startSignedIn("09128000015", new Intent().putExtra("link", page));
        assertEquals(page, nextView().getDataString());

        Bundle batch = new Bundle();
        // With tp "deeplink", lnd holds an outside URL rather than a route. It is expected to open
        // a tab in the browser package.
        batch.putString("tp", "deeplink");
        batch.putString("lnd", page);
        startSignedIn("09128000015", new Intent().putExtra("batchPushPayload", batch));
        Intent tab = nextView();
        assertEquals(page, tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
    }

    @Test
    public void pushForAnotherGradeOffersToChangeItThenOpensTheBook() {
        Bundle batch = new Bundle();
        batch.putString("tp", "push");
        batch.putString("lnd", "ebooklibrary/bookdetail");
        // ed names a grade and field, g 11 and f 3, that differ from the user's. Agreeing to
        // change them is expected to send gradeId 11 and fieldId 3 before the book opens.
        batch.putString("ed", "{\"g\": 11, \"f\": 3, \"i\": 1}");
        MainActivity main = startSignedIn("09128000016", new Intent().putExtra("batchPushPayload", batch));
        // Takes the last showing dialog that has a change button. Dialogs shown earlier may still
        // be listed, which is why isShowing is checked.
        android.app.Dialog change = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btn_change) != null) change = d;
        assertNotNull("the change-grade question", change);
        Jobs.tap(change.findViewById(R.id.btn_change));
        Jobs.waitUntil("the book", () -> fragmentNamed(main, "SingleBookFragment") != null);
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("Profile/UpdateGradeField")
                && r.body().contains("\"gradeId\":11") && r.body().contains("\"fieldId\":3")));
    }

    @Test
    public void starResultShowsTheStarsPopupAndAddsToTheCount() {
        MainActivity main = Jobs.startSignedIn("09128000017");
        TextView stars = main.findViewById(R.id.toolbar).findViewById(R.id.star_count);
        // Waiting for the start's "0" before installing the override means the starResult below is
        // the source of the later count of 5.
        Jobs.waitUntil("the star count", () -> "0".contentEquals(stars.getText()));
        // The body is a full response envelope. Its starResult carries the popup message and a
        // totalStarCount of 5, which the toolbar count is expected to take over.
        TestApp.backend.putBare("GET", "api/v1/notification/UserNotification", 200, "{\"result\": [], \"status\": 200, "
                + "\"starResult\": {\"message\": \"۵ ستاره گرفتی\", \"starItems\": [], \"totalStarCount\": 5}}");
        try {
            Jobs.tap(main.findViewById(R.id.toolbar).findViewById(R.id.img_notification));
            Jobs.waitUntil("the stars popup", () -> fragmentNamed(main, "StarBottomSheet") != null
                    && fragmentNamed(main, "StarBottomSheet").getView() != null);
            assertTrue(Jobs.text(fragmentNamed(main, "StarBottomSheet").requireView()).contains("۵ ستاره گرفتی"));
            Jobs.waitUntil("the new star count", () -> "5".contentEquals(stars.getText()));
            // A rotation rebuilds the popup with the same stars.
            MainActivity turned = Jobs.rotate(main);
            Jobs.waitUntil("the stars popup again", () -> fragmentNamed(turned, "StarBottomSheet") != null
                    && fragmentNamed(turned, "StarBottomSheet").getView() != null);
            assertTrue(Jobs.text(fragmentNamed(turned, "StarBottomSheet").requireView()).contains("۵ ستاره گرفتی"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/notification/UserNotification");
        }
    }

    @Test
    public void serverErrorShowsTheFailureDialog() {
        MainActivity main = Jobs.startSignedIn("09128000018");
        // Waits until the start has made its inbox request, so the 500 below answers only the
        // request triggered by the tap.
        Jobs.waitUntil("the start's requests", () -> requested("notification/UserNotification"));
        TestApp.backend.putBare("GET", "api/v1/notification/UserNotification", 500, null);
        try {
            Jobs.tap(main.findViewById(R.id.toolbar).findViewById(R.id.img_notification));
            // The failure dialog is recognised by its class among the dialogs still showing.
            Jobs.waitUntil("the failure dialog", () -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && d instanceof ir.talneto.gajino.widget.RestApiFailedDialog));
        } finally {
            TestApp.backend.remove("GET", "api/v1/notification/UserNotification");
        }
    }

    @Test
    public void liveClassWidgetCountsDownAndOpensTheSchedule() {
        // The broadcast time is one day and two hours after the server's current time in this
        // answer, so the day field of the countdown reads "01".
        TestApp.backend.put("GET", "api/v1/LiveChat/GetLiveChatList", "[{\"id\": 1, \"title\": \"رفع اشکال ریاضی\", \"masterName\": \"استاد\", "
                + "\"broadcastDateTime\": \"2024-01-02T10:00:00\", \"currentDate\": \"2024-01-01T08:00:00\", \"statusLive\": 2, \"priority\": 1}]");
        try {
            MainActivity main = Jobs.startSignedIn("09128000019");
            View live = fragment(main, "DashboardFragment").requireView().findViewById(R.id.live_video);
            TextView days = live.findViewById(R.id.txt_live_remain_time_day);
            Jobs.waitUntil("the countdown", () -> "01".contentEquals(days.getText()));
            assertTrue(Jobs.text(live).contains("رفع اشکال ریاضی"));
            // Tapping the widget's container is expected to open the live schedule fragment.
            Jobs.tap(live.findViewById(R.id.rl_container));
            Jobs.waitUntil("the schedule", () -> fragmentNamed(main, "LiveVideoScheduleFragment") != null);
        } finally {
            TestApp.backend.remove("GET", "api/v1/LiveChat/GetLiveChatList");
        }
    }

    @Test
    public void packageBannerOffersThePackagesAndCloses() {
        // Left by the package offer of an earlier run (BuyPackageDialogFragment, user without a package).
        SettingHelper.putBoolean(RuntimeEnvironment.getApplication(), SettingHelper.HAS_PACKAGE, true);
        MainActivity main = Jobs.startSignedIn("09128000020");
        View dashboard = fragment(main, "DashboardFragment").requireView();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.package_alert_layout).getVisibility());
        // Counts the package offers already present, so the wait below ends only when the banner's
        // button adds a new one.
        long offers = main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getClass().getSimpleName().equals("BuyPackageDialogFragment")).count();
        Jobs.tap(dashboard.findViewById(R.id.buy_package_btn));
        Jobs.waitUntil("the packages", () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("BuyPackageDialogFragment")).count() > offers);
        // Closing the banner is expected to hide it at once and to store HAS_PACKAGE as false. The
        // read uses a default of true, so it passes only when false was actually written.
        Jobs.tap(dashboard.findViewById(R.id.close_package_btn));
        assertEquals(View.GONE, dashboard.findViewById(R.id.package_alert_layout).getVisibility());
        assertEquals(false, SettingHelper.getBoolean(main, SettingHelper.HAS_PACKAGE, true));
    }

    @Test
    public void avatarOpensTheProfileWhoseUpdatePageShowsTheForcedUpdate() {
        MainActivity main = Jobs.startSignedIn("09128000021");
        // A forced update answer installed after the start, so it serves the profile's update page
        // and the next launch below.
        TestApp.backend.put("GET", "api/v1/Profile/GetSoftwareUpdateInfoLastVersion", "{\"id\": 3, \"content\": \"رفع اشکال\", "
                + "\"version\": \"2.4.0\", \"isForceUpdate\": true, \"versionCode\": 120}");
        try {
            Jobs.tap(((ToolbarWidget) main.findViewById(R.id.toolbar)).getProfileIconImageView());
            Jobs.waitUntil("the profile", () -> fragmentNamed(main, "ProfileFragment") != null && fragmentNamed(main, "ProfileFragment").getView() != null
                    && Jobs.text(fragmentNamed(main, "ProfileFragment").requireView()).contains("سارا رضایی"));
            RecyclerView menu = fragmentNamed(main, "ProfileFragment").requireView().findViewById(R.id.profile_recycler_view);
            // Position 6 of the profile menu is the entry the test expects to open the update
            // page. It is scrolled to first, because its holder exists only once bound.
            menu.scrollToPosition(6);
            Jobs.waitUntil("the menu", () -> menu.findViewHolderForAdapterPosition(6) != null);
            Jobs.tap(menu.findViewHolderForAdapterPosition(6).itemView);
            Jobs.waitUntil("the update page", () -> fragmentNamed(main, "ForceUpdateFragment") != null
                    && Jobs.text(fragmentNamed(main, "ForceUpdateFragment").requireView()).contains("2.4.0"));
            View page = fragmentNamed(main, "ForceUpdateFragment").requireView();
            assertTrue(Jobs.text(page).contains("2.3.6") && Jobs.text(page).contains("رفع اشکال"));
            // The update button is expected to offer the stores in a bottom sheet.
            Jobs.tap(page.findViewById(R.id.update_btn));
            Jobs.waitUntil("the stores", () -> fragmentNamed(main, "UpdateFromStoreBottomSheet") != null);

            // The next start stops on the splash, behind the forced update's dialog.
            LoginActivity login = Jobs.launch();
            // On the new launch the forced update alert is looked up by tag on the login screen.
            // Its force text must be visible, and the activity must not be finishing.
            Jobs.waitUntil("the update dialog", () -> login.getSupportFragmentManager().findFragmentByTag("NewUpdateAlertDialog") != null
                    && login.getSupportFragmentManager().findFragmentByTag("NewUpdateAlertDialog").getView() != null);
            assertEquals(View.VISIBLE, login.getSupportFragmentManager().findFragmentByTag("NewUpdateAlertDialog").requireView()
                    .findViewById(R.id.force_update_txt).getVisibility());
            assertTrue(!login.isFinishing());
        } finally {
            TestApp.backend.remove("GET", "api/v1/Profile/GetSoftwareUpdateInfoLastVersion");
        }
    }

    @Test
    public void analyticsEventReachesMetrix() {
        MainActivity main = Jobs.startSignedIn("09128000022");
        // Tapping the progress area is expected to log an event mentioning the user's grade under
        // the analytics tag that ShadowLog records.
        Jobs.tap(fragment(main, "DashboardFragment").requireView().findViewById(R.id.relative_progress));
        assertTrue(ShadowLog.getLogsForTag("Metrix").stream().anyMatch(l -> l.msg.startsWith("event") && l.msg.contains("user grade")));
    }

    // ---------------------------------------------------------------- helpers

    /** The app started from its launcher with a notification's extras and a saved session. */
    private static MainActivity startSignedIn(String mobile, Intent extras) {
        // The activity from Jobs.startSignedIn is finished once the session is set up, and a new
        // MainActivity is built from the given extras, so each landing starts fresh.
        Jobs.startSignedIn(mobile).finish();
        return Jobs.mainFrom(extras);
    }

    /** The video-course web app the app started, after any other activities it started. */
    private static WebActivity webApp(Activity from) {
        // One-element array because the lambda can only capture effectively final locals. The loop
        // consumes started intents until a WebActivity one appears.
        Intent[] started = new Intent[1];
        Jobs.waitUntil("the video-course web app", () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && WebActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        // Robolectric only records started intents, so the web activity is built and set up here
        // from the captured intent to read what it loads.
        return Robolectric.buildActivity(WebActivity.class, started[0]).setup().get();
    }

    /** The seeded app settings' video-course address for the signed-in user. */
    private static String courseUrl() {
        // Same shape as the course URL the app builds, with the signed-in token and imei appended
        // in that order.
        return TestApp.backend.baseUrl() + "files/course.html?token=" + Auth.getInstance().jwtToken + "&imei=" + Auth.getInstance().imei;
    }

    /** The browser or custom tab the app opened last (ACTION_VIEW), after any other activities it started. */
    private static Intent nextView() {
        // Consumes started intents and skips everything other than ACTION_VIEW. Skipped intents
        // are gone for later calls.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()))
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a browser or custom tab", next);
        return next;
    }

    /** The text of the guide step shown (title and content), or null. */
    private static String guideText() {
        // Returns the decor text of the first showing dialog that has the guide's step progress
        // bar, or null when none is showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.step_progressBar) != null)
                return Jobs.text(d.getWindow().getDecorView());
        return null;
    }

    /**
     * Dismisses every showing guide dialog, not only the first, so no stale guide stays in front.
     */
    private static void closeGuide() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.step_progressBar) != null) d.dismiss();
    }

    /**
     * Identifies the rate dialog by its sad-face view among the dialogs still showing.
     */
    private static android.app.Dialog rateDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.sad) != null) return d;
        return null;
    }

    /**
     * Lookup by tag that fails the test at once, with the tag as message, when the fragment is
     * missing.
     */
    private static Fragment fragment(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    /**
     * Matches on simple class name among the activity manager's own fragments and returns the
     * first hit or null. Fragments nested inside other fragments are not searched.
     */
    private static Fragment fragmentNamed(MainActivity main, String simpleName) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(simpleName)) return f;
        return null;
    }

    /**
     * Substring match over every request recorded so far, so a partial path is enough.
     */
    private static boolean requested(String path) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().contains(path)) return true;
        return false;
    }

    private static String lastUrl(Activity activity) {
        return lastUrl(activity.getWindow().getDecorView());
    }

    /**
     * Returns the URL last loaded into the first WebView found under root, or null when there is
     * no WebView or nothing has loaded yet.
     */
    private static String lastUrl(View root) {
        WebView web = find(root);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order that returns the first WebView reached, or null when the
     * tree holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView w = find(((android.view.ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
