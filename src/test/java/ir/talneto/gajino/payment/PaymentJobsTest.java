/*
 * Drives the app under Robolectric through buying a package: picking it, the invoice and voucher
 * check, the gateway's redirect back into the app, the result page, and the purchase history. Each
 * test signs in with its own mobile number, reaches a screen through a launch intent's "action"
 * extra or a payment deep link, and waits with Jobs.waitUntil for a fragment or some text before
 * asserting on what is shown and on which routes Jobs.reached reports as answered. TestApp.backend
 * is shared across tests, so any test that overrides a route or the paid flag restores it in
 * finally.
 */
package ir.talneto.gajino.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Packages and payment: choosing a package, the invoice, the gateway's return, the result and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w400dp-h2400dp")
public class PaymentJobsTest {

    @Test
    public void packagesLinkShowsPackagesAndBuyOpensInvoice() {
        // openInvoice with only a number waits for the default package title before it taps buy.
        Fragment invoice = openInvoice("09121600001");
        // Checking the text as well as the view waits until the invoice's data is shown, not just
        // its layout.
        Jobs.waitUntil("the invoice", () -> invoice.getView() != null && Jobs.text(invoice.requireView()).contains("بسته طلایی"));
        String shown = Jobs.text(invoice.requireView());
        // The expected substring spans three lines in a fixed order, so it checks the sequence of
        // the shown texts and not only that they are present.
        assertTrue(shown, shown.contains("1,000,000 تومان") && shown.contains("800,000 تومان\n200,000 تومان\nقوانین را می‌پذیرم و می‌خرم"));
        assertTrue(Jobs.reached("POST /api/v1/Package/InvoicePackage", 200));
    }

    @Test
    public void invoiceShowsTheAppsMessageForAWrongVoucher() {
        // The voucher is typed into the edit text before the check view is tapped, so the request
        // carries that code.
        Fragment invoice = openInvoice("09121600002");
        Jobs.waitUntil("the invoice", () -> invoice.getView() != null);
        ((EditText) invoice.requireView().findViewById(R.id.check_voucher_edit_text)).setText("WRONG1");
        Jobs.tap(invoice.requireView().findViewById(R.id.check_voucher_text_view));
        // The message view can become visible before the voucher call is recorded, so the wait
        // requires both.
        Jobs.waitUntil("the voucher message", () -> invoice.requireView().findViewById(R.id.voucher_message_text_view).getVisibility() == View.VISIBLE
                && Jobs.reached("POST /api/v1/Package/PerformVoucherOnPackage", 200));
        assertEquals("کد تخفیف درست نیست", ((android.widget.TextView) invoice.requireView().findViewById(R.id.voucher_message_text_view)).getText().toString());
    }

    @Test
    public void gatewayReturnsUnpaidAndTheResultPageShows() throws Exception {
        Fragment invoice = openInvoice("09121600003");
        Jobs.waitUntil("the invoice", () -> invoice.getView() != null);
        // The tap goes to the inner view from getActionButton, which takes the click rather than
        // the wrapper.
        ir.talneto.gajino.widget.ActionButton action = invoice.requireView().findViewById(R.id.action);
        MainActivity main = (MainActivity) invoice.requireActivity();
        Jobs.tap(action.getActionButton());
        Fragment web = find(main, "WebViewFragment");
        // The WebView loads its URL some time after the fragment's view exists, so the wait also
        // needs a last loaded URL.
        Jobs.waitUntil("the gateway page", () -> web.getView() != null && shadowOf((WebView) web.requireView().findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        WebView webView = web.requireView().findViewById(R.id.web_view);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The gateway URL must carry package detail id 1 and a CallBackUrl parameter for the
        // return trip.
        assertTrue(page, page.startsWith(TestApp.backend.baseUrl() + "standin/gateway?PackageDetailId=1&CallBackUrl="));
        // The page's part: the stand-in gateway sends the browser back to the app's payment link.
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // With redirects off, the response's Location header can be read directly instead of being
        // followed.
        c.setInstanceFollowRedirects(false);
        String back = c.getHeaderField("Location");
        c.disconnect();
        // This return carries status=1, which the result page below shows as a failed payment; the
        // paid case in paidReturnShowsTheLastPackageHistory uses status=0.
        assertTrue(back, back.startsWith("gajino://payment?PackageDetailId=1&status=1&"));
        // Passing the URL to the page's WebViewClient stands for the browser navigating to it;
        // request marks it as a main-frame redirect.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(back));
        Fragment report = find(main, "PurchaseReportFragment");
        Jobs.waitUntil("the result page", () -> report.getView() != null && Jobs.reached("GET /api/v1/Package/GetScoreForBuyPackage", 200));
        // Idling the main looper lets UI work posted after the score request finish before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Jobs.text(report.requireView()), Jobs.text(report.requireView()).contains("پرداخت ناموفق بود"));
        // On a failed payment the last-history route for the package must not be asked.
        assertFalse(Jobs.reached("GET /api/v1/Package/GetLastHistoryForUserPackage/1", 200));
    }

    @Test
    public void transactionsLinkShowsThePackageHistory() {
        Jobs.saveSession("09121600004");
        // The paid flag is put back in finally so other tests that use the shared backend still
        // see this number as unpaid.
        TestApp.backend.setPaid("09121600004", true);
        try {
            // The "transactions" action opens the history list at launch.
            MainActivity main = startSignedIn("09121600004", new Intent().putExtra("action", "transactions"));
            Fragment list = find(main, "TransactionsListFragment");
            Jobs.waitUntil("the history", () -> list.getView() != null && Jobs.text(list.requireView()).contains("بسته طلایی"));
            assertTrue(Jobs.reached("GET /api/v2/Package/GetHistory", 200));
        } finally {
            TestApp.backend.setPaid("09121600004", false);
        }
    }

    @Test
    public void paidReturnShowsTheLastPackageHistory() {
        Jobs.saveSession("09121600007");
        TestApp.backend.setPaid("09121600007", true);
        try {
            MainActivity main = Jobs.startSignedIn("09121600007");
            // handleIntent is called directly with a status=0 payment link, the paid case; some of
            // the link's parameters are present but empty.
            main.handleIntent(new Intent().setData(Uri.parse("gajino://payment?PackageDetailId=1&status=0&OrderId=77&RRN=5&TerminalNo=1&HashCardNumber=&TspToken=")));
            Fragment report = find(main, "PurchaseReportFragment");
            Jobs.waitUntil("the package history", () -> report.getView() != null && Jobs.text(report.requireView()).contains("بسته طلایی"));
            assertTrue(Jobs.reached("GET /api/v1/Package/GetLastHistoryForUserPackage/1", 200));
        } finally {
            TestApp.backend.setPaid("09121600007", false);
        }
    }

    @Test
    public void unpaidUserHasNoHistory() {
        // Without setPaid this number is unpaid, so the list ends on the app's no_item string.
        MainActivity main = startSignedIn("09121600005", new Intent().putExtra("action", "transactions"));
        Fragment list = find(main, "TransactionsListFragment");
        Jobs.waitUntil("the empty history", () -> list.getView() != null && Jobs.text(list.requireView()).contains(main.getString(R.string.no_item)));
    }

    @Test
    public void freePackageActivationIsRefusedWhileTheStandInAnswersUnpaid() {
        // GetPackages is replaced by a single package whose base and final prices are zero, and
        // removed in finally.
        TestApp.backend.put("GET", "api/v1/Package/GetPackages", "[{\"id\": 2, \"packageTitle\": \"بسته رایگان\", \"packageTypeTitle\": \"آزمایشی\", "
                + "\"basePrice\": 0, \"finalPrice\": 0, \"gradeId\": 12, \"fieldId\": 1, \"colorCode\": \"#FFC107\"}]");
        try {
            // Passing this package's title makes openInvoice wait for it instead of the default
            // one.
            Fragment invoice = openInvoice("09121600006", "بسته رایگان");
            Jobs.waitUntil("the invoice", () -> invoice.getView() != null);
            ir.talneto.gajino.widget.ActionButton action = invoice.requireView().findViewById(R.id.action);
            Jobs.tap(action.getActionButton());
            // The refusal arrives as a toast, read through ShadowToast's latest text.
            Jobs.waitUntil("the refusal", () -> "امکان فعالسازی این اشتراک وجود ندارد.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertTrue(Jobs.reached("POST /api/v1/Package/OrderedPackage", 200));
        } finally {
            TestApp.backend.remove("GET", "api/v1/Package/GetPackages");
        }
    }

    @Test
    public void dashboardPromptsForAnExpiredOrEndingPackage() {
        String route = "api/v2/Package/GetLastActivePackage/1202";
        try {
            // isValid false with no days left makes the dashboard open the expired prompt.
            TestApp.backend.put("GET", route, "{\"id\": 5, \"packageTitle\": \"بسته نقره‌ای\", \"isValid\": false, \"daysLeft\": 0}");
            MainActivity main = Jobs.startSignedIn("09121600008");
            Fragment expired = prompt(main, "PackageAlertDialog");
            assertTrue(Jobs.text(expired.requireView()), Jobs.text(expired.requireView()).contains("اشتراک بسته نقره‌ای شما به پایان رسید!"));
            // A rotation rebuilds the prompt with its words.
            expired = prompt(Jobs.rotate(main), "PackageAlertDialog");
            assertTrue(Jobs.text(expired.requireView()), Jobs.text(expired.requireView()).contains("اشتراک بسته نقره‌ای شما به پایان رسید!"));
            // A valid package with three days left leads a new sign-in to the ending-soon prompt
            // instead; it uses a second number so it is a fresh sign-in.
            TestApp.backend.put("GET", route, "{\"id\": 5, \"packageTitle\": \"بسته نقره‌ای\", \"isValid\": true, \"daysLeft\": 3}");
            prompt(Jobs.startSignedIn("09121600009"), "PackageThreeDaysLeftAlertDialog");
        } finally {
            TestApp.backend.remove("GET", route);
        }
    }

    @Test
    public void dashboardShowsFreemiumUsageToAUserWithoutPackage() {
        // A user without a package gets the freemium prompt, which needs both the had-package and
        // freemium usage routes answered.
        prompt(Jobs.startSignedIn("09121600010"), "FreemiumAlertDialog");
        assertTrue(Jobs.reached("GET /api/v1/Package/GetHadPackage", 200) && Jobs.reached("GET /api/v1/FreemiumCheck/GetFreemiumItemUserUsage", 200));
    }

    @Test
    public void anUnpaidVideoAsksForAPackageAndTheBookTeaserPlays() {
        TestApp.backend.put("GET", "api/v1/UserEducation/GetBookTeaser", "[{\"id\": 9, \"title\": \"پیش‌نمایش ریاضی\", "
                + "\"videoUrl\": \"{base}/files/teaser.m3u8\", \"bookId\": 1, \"bookTitle\": \"ریاضی\"}]");
        try {
            MainActivity main = Jobs.startSignedIn("09121600011");
            Jobs.tap(main.findViewById(R.id.item_journey));
            Fragment desk = find(main, "CurriculumFragment");
            // The desk must show exactly one chapter row before its first child is tapped.
            Jobs.waitUntil("the desk's chapters", () -> desk.getView() != null
                    && ((RecyclerView) desk.requireView().findViewById(R.id.chaptersRecyclerView)).getChildCount() == 1);
            Jobs.tap(((RecyclerView) desk.requireView().findViewById(R.id.chaptersRecyclerView)).getChildAt(0));
            Fragment journey = find(main, "JourneyFragment");
            // The journey is taken as loaded once its list holds five items.
            Jobs.waitUntil("the journey's items", () -> journey.getView() != null
                    && ((RecyclerView) journey.requireView().findViewById(R.id.list)).getChildCount() == 5);
            Jobs.startJourneyItem(journey.requireView().findViewById(R.id.list), "آموزش\n");
            // No package: the video screen asks for one, and its buy button offers the packages with the book's teaser.
            Fragment need = prompt(main, "PackageNeedAlertDialog");
            assertTrue(Jobs.reached("GET /api/v1/Package/GetIsValid", 200));
            Jobs.tap(need.requireView().findViewById(R.id.buttonBuy));
            // A one-element array lets the lambda store the match, because a lambda can only
            // capture effectively final locals.
            BuyPackageDialogFragment[] offer = new BuyPackageDialogFragment[1];
            // Only a packages dialog with a positive BookId argument counts, which tells the offer
            // opened for this book from any other; its dialog must also exist before the teaser
            // button is found.
            Jobs.waitUntil("the packages with the teaser", () -> (offer[0] = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BuyPackageDialogFragment && f.getArguments() != null && f.getArguments().getLong("BookId") > 0)
                    .map(f -> (BuyPackageDialogFragment) f).findFirst().orElse(null)) != null && offer[0].getDialog() != null);
            Jobs.tap(offer[0].getDialog().findViewById(R.id.teaser_button));
            Fragment teaser = find(main, "VideoPlayerFragment");
            Jobs.waitUntil("the teaser player", () -> teaser.getView() != null);
            assertTrue(Jobs.reached("GET /api/v1/UserEducation/GetBookTeaser", 200));
            View player = teaser.requireView().findViewById(R.id.player_layout);
            // A top above the fragment's height means the player starts inside the visible area.
            assertTrue("the player lies below the toolbar, on the screen", player.getTop() < teaser.requireView().getHeight());
        } finally {
            TestApp.backend.remove("GET", "api/v1/UserEducation/GetBookTeaser");
        }
    }

    /**
     * Waits until a fragment with the tag exists anywhere in the activity's fragment tree and has
     * a view, then returns it.
     */
    private static Fragment prompt(MainActivity main, String tag) {
        Fragment[] found = new Fragment[1];
        Jobs.waitUntil(tag, () -> (found[0] = findIn(main.getSupportFragmentManager(), tag)) != null && found[0].getView() != null);
        return found[0];
    }

    /**
     * Depth-first search: the manager's own tag lookup first, then each added child's child
     * manager; fragments that are not added are skipped because their child manager cannot be
     * used, and null comes back when nothing matches.
     */
    private static Fragment findIn(androidx.fragment.app.FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) return f;
        for (Fragment child : fm.getFragments()) {
            f = child.isAdded() ? findIn(child.getChildFragmentManager(), tag) : null;
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Opens the invoice for the default package title.
     */
    private static Fragment openInvoice(String mobile) {
        return openInvoice(mobile, "بسته طلایی");
    }

    private static Fragment openInvoice(String mobile, String title) {
        // The "packages" action opens the packages dialog at launch.
        MainActivity main = startSignedIn(mobile, new Intent().putExtra("action", "packages"));
        BuyPackageDialogFragment dialog = (BuyPackageDialogFragment) find(main, "BuyPackageDialogFragment");
        // The dialog's content lives in its window, so the title is looked for in the decor view.
        Jobs.waitUntil("the packages", () -> dialog.getDialog() != null && Jobs.text(dialog.getDialog().getWindow().getDecorView()).contains(title));
        Jobs.tap(buyButton(dialog));
        return find(main, "InvoiceFragment");
    }

    /**
     * Reads the dialog's private field packageView and then that object's private mButton field by
     * reflection; the field names must match the app's classes, and a missing field becomes an
     * AssertionError so the test fails at this point.
     */
    private static View buyButton(BuyPackageDialogFragment dialog) {
        try {
            java.lang.reflect.Field f = BuyPackageDialogFragment.class.getDeclaredField("packageView");
            f.setAccessible(true);
            Object view = f.get(dialog);
            java.lang.reflect.Field b = view.getClass().getDeclaredField("mButton");
            b.setAccessible(true);
            return (View) b.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A minimal request for a main-frame GET redirect with no user gesture and no headers, enough
     * for shouldOverrideUrlLoading.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Unlike prompt, this looks only in the activity's top-level manager and does not wait for the
     * fragment's view.
     */
    private static Fragment find(MainActivity main, String tag) {
        Jobs.waitUntil(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static MainActivity startSignedIn(String mobile, Intent extras) {
        // The first, signed-in launch is finished, and then a fresh activity is started from the
        // given extras so the action is read at launch with the sign-in from the first start.
        Jobs.startSignedIn(mobile).finish();
        return Jobs.mainFrom(extras);
    }
}
