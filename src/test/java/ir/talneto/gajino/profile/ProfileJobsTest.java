/*
 * Drives the profile area of the app end to end under Robolectric. Each test starts MainActivity
 * with a saved session for its own mobile number, opens the profile page from the toolbar, and
 * enters one screen by tapping its row in the profile list. It then checks shown text, toasts,
 * dialogs and the requests recorded by TestApp.backend. Tests that change the backend's answers,
 * such as the paid flag or bare replies, undo them in a finally block. The helpers find fragments
 * by their class's simple name as tag, walk view trees for a TextView or ListView, and pick rows
 * in list dialogs hosted by the app's AlertDialog fragments.
 */
package ir.talneto.gajino.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.databinding.FragmentChangePackageBinding;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.ui.profile.changepackage.ChangePackageFragment;
import ir.talneto.gajino.ui.profile.changepackage.ChangePackageListFragment;
import ir.talneto.gajino.ui.profile.ticket.ChatFragment;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.ui.profile.wallet.WalletFragment;
import ir.talneto.gajino.ui.star.StarBottomSheet;
import ir.talneto.gajino.ui.profile.faq.FAQFragment;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewFragment;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.ui.voucher.VoucherFragment;
import ir.talneto.gajino.widget.ToolbarWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.tabs.TabLayout;

import ui.profile.editprofile.EditProfileFragment;

/** Profile and account: the profile page and the screens its header and menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w400dp-h2400dp")
public class ProfileJobsTest {

    /**
     * A process has one Application; Robolectric makes one per test but keeps statics, and the lifecycle library keeps the
     * first test's Application in its AndroidViewModelFactory, whose view models would read that test's saved user.
     */
    @Before
    public void forgetTheFirstTestsApplication() throws ReflectiveOperationException {
        // Reads the private static field by reflection. This runs before every test, so the next
        // view-model lookup cannot reuse a factory bound to an earlier test's Application. If the
        // library renames the field, getDeclaredField throws NoSuchFieldException and every test
        // fails here.
        java.lang.reflect.Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The receiver is null because the field is static; storing null leaves no cached factory
        // to reuse.
        instance.set(null, null);
    }

    @Test
    public void profilePageShowsUserActivePackageAndMenu() {
        // Each test uses a distinct mobile number, and setPaid below keys on the same number.
        MainActivity main = Jobs.startSignedIn("09125810001");
        // Set before openProfile, so the profile's first load already sees the paid state that the
        // 30-day row below depends on.
        TestApp.backend.setPaid("09125810001", true);
        ProfileFragment profile = openProfile(main);
        // openProfile only waits for the header, and the package row arrives later, so its text is
        // awaited before the whole view is read.
        Jobs.waitUntil("the package row", () -> Jobs.text(profile.requireView()).contains("روز از اشتراک"));
        String shown = Jobs.text(profile.requireView());
        // The shown text is passed as the failure message so a failing check prints the page. The
        // embedded newlines tie the check to the order of text views: name, then grade and field,
        // then the mobile line.
        assertTrue(shown, shown.contains("سارا رضایی\nدوازدهم ریاضی\nشماره موبایل: 09125810001"));
        assertTrue(shown, shown.contains("30 روز از اشتراک شما باقی مانده\nتمدید اشتراک"));
        // Menu rows in list order. The positions used with item() and openMenuItem (2 vouchers, 4
        // invite, 7 settings, 8 FAQ, 9 terms, 10 logout) are each two higher than the row's place
        // in this text, so the adapter holds two items before the first menu row.
        assertTrue(shown, shown.contains("کدهای تخفیف و جایزه‌ها\nتراکنش‌ها\nدعوت از دوستان\nاعلانات\nبه‌روزرسانی نسخه\nتنظیمات\nپرسش‌های پرتکرار\nقوانین و مقررات\nخروج"));
        assertTrue(Jobs.reached("GET /api/v1/VendorCustomer/GetCandidCodeForGajinoProfile/", 200));
    }

    @Test
    public void editProfileSavesNameAndFieldAndShowsThemAgain() {
        MainActivity main = Jobs.startSignedIn("09125810002");
        // openEditProfile waits until the first-name field holds the loaded name, so the setText
        // below is not overwritten by a late load.
        EditProfileFragment edit = openEditProfile(main);
        ((EditText) edit.requireView().findViewById(R.id.first_name_edit_text)).setText("نرگس");
        // Opens the field chooser as a list dialog in the activity's fragment manager; pick taps
        // the row whose text contains the given field.
        Jobs.tap(edit.requireView().findViewById(R.id.field_layout));
        pick(main, "تجربی");
        Jobs.tap(edit.requireView().findViewById(R.id.action));
        // The profile fragment is looked up by tag on every check instead of reusing the one from
        // openProfile, and a missing view counts as not yet shown.
        Jobs.waitUntil("the profile to show the saved name", () -> {
            Fragment p = main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
            // The new first name with the unchanged surname, followed by the grade and the newly
            // picked field.
            return p != null && p.getView() != null && Jobs.text(p.requireView()).contains("نرگس رضایی\nدوازدهم تجربی");
        });
        assertTrue(Jobs.reached("POST /api/v2/Profile/UpdateGradeField", 200));
        assertEquals("پایه رشته با موفقیت تغییر یافت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileRefusesAnEmptyOrNonPersianName() {
        MainActivity main = Jobs.startSignedIn("09125810003");
        EditProfileFragment edit = openEditProfile(main);
        EditText firstName = edit.requireView().findViewById(R.id.first_name_edit_text);
        // Counts the recorded requests before the taps, so the final check only sees requests sent
        // during this test.
        int before = TestApp.backend.requests().size();
        // First case: an empty name must be refused with a toast.
        firstName.setText("");
        Jobs.tap(edit.requireView().findViewById(R.id.action));
        assertEquals("اسمت رو وارد کن", ShadowToast.getTextOfLatestToast());
        // Second case: a Latin-letter name must be refused with a different toast.
        firstName.setText("Sara");
        Jobs.tap(edit.requireView().findViewById(R.id.action));
        assertEquals("اسمت رو فارسی وارد کن", ShadowToast.getTextOfLatestToast());
        // The condition is true at once; the call sits between the taps and the request check
        // below, under the label of pending replies.
        Jobs.waitUntil("pending replies", () -> true);
        // The sublist from the earlier count to the current size holds only this test's requests,
        // and none of them may be the grade-and-field update.
        assertFalse(TestApp.backend.requests().subList(before, TestApp.backend.requests().size()).stream()
                .anyMatch(r -> r.path().endsWith("Profile/UpdateGradeField")));
    }

    @Test
    public void settingsSaveANotificationToggleAndReadItBack() {
        MainActivity main = Jobs.startSignedIn("09125810004");
        ProfileFragment profile = openProfile(main);
        // Position 7 is the settings row.
        SettingFragment settings = openMenuItem(main, profile, 7, SettingFragment.class);
        RecyclerView list = settings.requireView().findViewById(R.id.notificationSettingsRecyclerView);
        // The settings screen asks the new-version question, which is answered with no before the
        // list is touched.
        declineUpdate(main);
        // Two notification types are expected. The second row, at index 1, is the offers switch,
        // which starts checked.
        Jobs.waitUntil("the notification types", () -> list.getChildCount() == 2);
        assertTrue(Jobs.text(list).contains("پیشنهادها"));
        androidx.appcompat.widget.SwitchCompat offers = list.getChildAt(1).findViewById(R.id.switchButton);
        assertTrue(offers.isChecked());
        // Switches offers off.
        Jobs.tap(offers);
        // The POST is awaited only after leaving the screen.
        main.getSupportFragmentManager().popBackStackImmediate();
        Jobs.waitUntil("the change to reach the stand-in", () -> Jobs.reached("POST /api/v1/Notification/NotificationSetting", 200));
        // The try and finally make the second visit switch offers back on and wait for that second
        // POST, so TestApp.backend ends with offers on.
        try {
            // A fresh SettingFragment is opened from the profile page shown again after the pop.
            settings = openMenuItem(main, shown(main, ProfileFragment.class), 7, SettingFragment.class);
            RecyclerView again = settings.requireView().findViewById(R.id.notificationSettingsRecyclerView);
            declineUpdate(main);
            Jobs.waitUntil("the saved notification types", () -> again.getChildCount() == 2);
            // On the second visit the offers switch shows the saved off state.
            assertFalse(((androidx.appcompat.widget.SwitchCompat) again.getChildAt(1).findViewById(R.id.switchButton)).isChecked());
            // The settings page also shows the app's version name as CommonUtils reports it.
            assertTrue(Jobs.text(settings.requireView()).contains(ir.talneto.gajino.util.CommonUtils.getAppVersionName(main)));
            // Switches offers back on, restoring the starting value.
            Jobs.tap(((androidx.appcompat.widget.SwitchCompat) again.getChildAt(1).findViewById(R.id.switchButton)));
        } finally {
            main.getSupportFragmentManager().popBackStackImmediate();
            // Counts all recorded POSTs to this path. A count of two means both the switch-off and
            // the switch-back-on were sent.
            Jobs.waitUntil("the setting restored", () -> TestApp.backend.requests().stream()
                    .filter(r -> r.path().endsWith("Notification/NotificationSetting") && r.method().equals("POST")).count() == 2);
        }
    }

    @Test
    public void faqShowsTheCachedQuestions() {
        MainActivity main = Jobs.startSignedIn("09125810005");
        // Position 8 is the FAQ row.
        FAQFragment faq = openMenuItem(main, openProfile(main), 8, FAQFragment.class);
        // Both the FAQ request and a category title on the page must be present before the check
        // below.
        Jobs.waitUntil("the questions", () -> Jobs.reached("GET /api/v1/FAQ/", 200) && Jobs.text(faq.requireView()).contains("خرید بسته"));
        assertTrue(Jobs.text(faq.requireView()).contains("پرسش از پشتیبانی"));
    }

    @Test
    public void inviteFriendsShowsTheRewardRules() {
        MainActivity main = Jobs.startSignedIn("09125810006");
        // Position 4 is the invite-friends row.
        InviteFriendsNewFragment invite = openMenuItem(main, openProfile(main), 4, InviteFriendsNewFragment.class);
        Jobs.waitUntil("the rules", () -> Jobs.text(invite.requireView()).contains("دعوت از ۳ دوست"));
        // The counter text shown next to the rule that names three friends.
        assertTrue(Jobs.text(invite.requireView()).contains("0/3"));
    }

    @Test
    public void myVouchersListsTheUsersVouchers() {
        MainActivity main = Jobs.startSignedIn("09125810007");
        // Position 2 is the vouchers row.
        VoucherFragment vouchers = openMenuItem(main, openProfile(main), 2, VoucherFragment.class);
        Jobs.waitUntil("the vouchers", () -> Jobs.text(vouchers.requireView()).contains("GJ-20-INVITE"));
        String shown = Jobs.text(vouchers.requireView());
        // Both the reward's title and its 20% value must appear in the same page text.
        assertTrue(shown, shown.contains("جایزه دعوت از دوستان") && shown.contains("20%"));
        assertTrue(Jobs.reached("POST /api/v1/Package/GetUserVoucherList", 200));
    }

    @Test
    public void termsAndConditionsOpenFromTheMenu() {
        MainActivity main = Jobs.startSignedIn("09125810008");
        ProfileFragment profile = openProfile(main);
        // The terms row opens a dialog rather than a fragment, so it is tapped directly instead of
        // going through openMenuItem.
        Jobs.tap(item(profile, 9));
        // getLatestDialog is checked for null first, because no dialog may have been shown yet.
        Jobs.waitUntil("the terms dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.reached("GET /api/v1/Dashboard/GetSettingTermsAndConditions", 200));
        // The dialog's text is read from its window's decor view.
        String shown = Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("قوانین استفاده"));
    }

    @Test
    public void logOutFromTheMenuLeadsToThePhoneScreen() {
        MainActivity main = Jobs.startSignedIn("09125810009");
        // Position 10 is the logout row.
        Jobs.tap(item(openProfile(main), 10));
        // dialogView returns an empty View until the question shows, so findText gives null and
        // the wait goes on.
        Jobs.waitUntil("the logout question", () -> findText(dialogView(main), main.getString(R.string.yes)) != null);
        Jobs.tap(findText(dialogView(main), main.getString(R.string.yes)));
        // A null Auth instance is taken as the cleared session.
        Jobs.waitUntil("the sign-out", () -> Auth.getInstance() == null);
        // Only a path prefix is passed to Jobs.reached here, and the second check looks for any
        // recorded path containing Logout.
        assertTrue(Jobs.reached("POST /api/v", 200) && TestApp.backend.requests().stream().anyMatch(r -> r.path().contains("Logout")));
        // Jobs.next gives the LoginActivity started from main.
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        // The phone entry fragment must end up in the login screen's root container.
        Jobs.waitUntil("the phone screen", () -> login.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof PhoneFragment);
    }

    @Test
    public void aRefusedSessionSignsTheUserOut() {
        MainActivity main = Jobs.startSignedIn("09125810010");
        // Makes the base-info request answer 403 with no body; the profile icon tap below leads to
        // that request.
        TestApp.backend.putBare("GET", "api/v{v}/Profile/GetUserBaseInfo", 403, null);
        try {
            Jobs.tap(((ToolbarWidget) main.findViewById(R.id.toolbar)).getProfileIconImageView());
            Jobs.waitUntil("the sign-out", () -> Auth.getInstance() == null);
            // getBooleanExtra defaults to true, so this passes only if the login intent carries
            // Splash set explicitly to false.
            assertFalse(Jobs.next(main, LoginActivity.class).getIntent().getBooleanExtra("Splash", true));
        } finally {
            // Removes the override so later tests get the normal answer.
            TestApp.backend.remove("GET", "api/v{v}/Profile/GetUserBaseInfo");
        }
    }

    @Test
    public void changePackageMovesTheActivePackageToAnotherField() {
        MainActivity main = Jobs.startSignedIn("09125810011");
        // Marked paid so there is an active package to change; the finally clears it.
        TestApp.backend.setPaid("09125810011", true);
        try {
            SettingFragment settings = openMenuItem(main, openProfile(main), 7, SettingFragment.class);
            declineUpdate(main);
            Jobs.tap(settings.requireView().findViewById(R.id.changePackage));
            // ChangePackageListFragment exposes its binding, and the list is read from it.
            RecyclerView packages = shown(main, ChangePackageListFragment.class).getBinding().recyclerView;
            // Exactly one row is expected: the active package.
            Jobs.waitUntil("the active package", () -> packages.getChildCount() == 1 && Jobs.text(packages).contains("بسته طلایی"));
            // The edit icon of that single row opens the change form.
            Jobs.tap(packages.getChildAt(0).findViewById(R.id.img_edit));
            ChangePackageFragment change = shown(main, ChangePackageFragment.class);
            // DataBindingUtil.getBinding returns the binding already attached to the fragment's
            // root view.
            FragmentChangePackageBinding form = DataBindingUtil.getBinding(change.requireView());
            Jobs.tap(form.fieldLayout);
            // This chooser lives in the fragment's child fragment manager, so the FragmentManager
            // overload of pick is used rather than the MainActivity one.
            pick(change.getChildFragmentManager(), "تجربی");
            Jobs.tap(form.action);
            // The confirm question is also hosted in the child fragment manager.
            Jobs.waitUntil("the confirm question", () -> findText(dialogIn(change.getChildFragmentManager()), "مطمئن هستم") != null);
            Jobs.tap(findText(dialogIn(change.getChildFragmentManager()), "مطمئن هستم"));
            Jobs.waitUntil("the change", () -> "تغییر اشتراک با موفقیت انجام شد".equals(ShadowToast.getTextOfLatestToast()));
            // The request body must carry gradeId 12 and fieldId 3, tying the picked field to id 3
            // while the grade stays at 12.
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("Package/ChangePackageDetail")
                    && r.body().contains("\"gradeId\":12") && r.body().contains("\"fieldId\":3")));
        } finally {
            // Resets the paid flag for this number.
            TestApp.backend.setPaid("09125810011", false);
        }
    }

    @Test
    public void aQuestionAskedFromTheFaqBecomesATicketWithItsChat() {
        MainActivity main = Jobs.startSignedIn("09125810012");
        FAQFragment faq = openMenuItem(main, openProfile(main), 8, FAQFragment.class);
        View page = faq.requireView();
        // The category must show before it can be tapped to expand.
        Jobs.waitUntil("the questions", () -> findText(page, "خرید بسته") != null);
        Jobs.tap(findText(page, "خرید بسته"));
        Jobs.waitUntil("the sub questions", () -> findText(page, "چطور بسته بخرم؟") != null);
        // Tapping the sub question reveals the ticket button used next.
        Jobs.tap(findText(page, "چطور بسته بخرم؟"));
        Jobs.tap(page.findViewById(R.id.buttonTicket));
        ((EditText) page.findViewById(R.id.editTextIssue)).setText("بسته را چطور فعال کنم؟");
        // Sending the issue opens ChatFragment, whose first message is the issue text.
        Jobs.tap(page.findViewById(R.id.buttonSend));
        View chat = shown(main, ChatFragment.class).requireView();
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        Jobs.waitUntil("the first message", () -> Jobs.text(messages).contains("بسته را چطور فعال کنم؟"));
        ((EditText) chat.findViewById(R.id.edt_message)).setText("ممنون می‌شوم");
        Jobs.tap(chat.findViewById(R.id.img_send_message));
        Jobs.waitUntil("the sent message", () -> Jobs.text(messages).contains("ممنون می‌شوم"));
        // The tickets list (contact us) shows the new ticket; opening it reads both messages back.
        main.getSupportFragmentManager().popBackStackImmediate();
        // The message icon on the FAQ page opens the tickets list.
        Jobs.tap(shown(main, FAQFragment.class).requireView().findViewById(R.id.message_image_view));
        RecyclerView tickets = shown(main, TicketsFragment.class).requireView().findViewById(R.id.rv_tickets);
        // Exactly one ticket is expected. The trailing newline makes the subject end at the line
        // break, so a longer subject would not match.
        Jobs.waitUntil("the ticket", () -> tickets.getChildCount() == 1 && Jobs.text(tickets).contains("موضوع: پرداخت\n"));
        // The ticket's status text must be present too.
        assertTrue(Jobs.text(tickets), Jobs.text(tickets).contains("جدید"));
        Jobs.tap(tickets.getChildAt(0));
        RecyclerView again = shown(main, ChatFragment.class).requireView().findViewById(R.id.rv_messages);
        // Opening the ticket must show both the issue and the later chat message.
        Jobs.waitUntil("the messages read back", () -> Jobs.text(again).contains("بسته را چطور فعال کنم؟") && Jobs.text(again).contains("ممنون می‌شوم"));
    }

    @Test
    public void theOlderInvitePageSharesTheReferralCode() {
        // Uses the local overload, which starts MainActivity with a deepLink extra pointing at the
        // invite page.
        MainActivity main = startSignedIn("09125810013", new Intent().putExtra("deepLink", "profile/customerreference"));
        // The page is tagged InviteFriendsFragment(), parentheses included, so it is looked up
        // here rather than through shown.
        Jobs.waitUntil("the invite page", () -> main.getSupportFragmentManager().findFragmentByTag("InviteFriendsFragment()") != null);
        View invite = main.getSupportFragmentManager().findFragmentByTag("InviteFriendsFragment()").requireView();
        // The invitation button becoming visible is taken as the sign that the referral code has
        // loaded.
        Jobs.waitUntil("the referral code", () -> invite.findViewById(R.id.invitationButton).getVisibility() == View.VISIBLE);
        Jobs.tap(invite.findViewById(R.id.invitationButton));
        // The share tap starts a chooser, and the wrapped share Intent is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the invite link carrying the user's code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("invite?inviteCode=GJ-5810"));
        assertTrue(Jobs.reached("GET /api/v1/CustomerReference/GetSelfReferenceAndReferenceCode/", 200));
    }

    @Test
    public void walletShowsStarsAndRankingAndCopiesARewardCode() {
        MainActivity main = Jobs.startSignedIn("09125810014");
        // The star area in the toolbar opens the wallet.
        Jobs.tap(main.findViewById(R.id.toolbar).findViewById(R.id.star_layout));
        View wallet = shown(main, WalletFragment.class).requireView();
        // Waits for the star count followed by the localized star word, and for a name from the
        // ranking.
        Jobs.waitUntil("the stars and the ranking", () -> Jobs.text(wallet).contains("5 " + main.getString(R.string.star_))
                && Jobs.text(wallet).contains("مریم"));
        ((TabLayout) wallet.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The rewards list sits on the second tab, selected just above.
        RecyclerView rewards = wallet.findViewById(R.id.userRewardRecycler);
        Jobs.waitUntil("the rewards", () -> Jobs.text(rewards).contains("کد تخفیف ۲۰٪") && Jobs.text(rewards).contains("ورود روزانه"));
        // Taps the get button of the first reward row.
        Jobs.tap(rewards.getChildAt(0).findViewById(R.id.btnGet));
        Jobs.waitUntil("the reward dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("کد تخفیف شما: GJ-STAR-20"));
        // Counts score requests before the copy, so the later wait can tell that a new one was
        // sent.
        long scores = TestApp.backend.requests().stream().filter(r -> r.path().endsWith("/GetUserScore")).count();
        // The dialog's button copies the code.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.letsgo));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the reward code.
        assertEquals("GJ-STAR-20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The apply request carries the reward's id, 7, in its path.
        assertTrue(Jobs.reached("POST /api/v1/Reward/ApplyReward/7", 200));
        // Copying fetches the scores again; their answer is shown before the test ends.
        Jobs.waitUntil("the scores fetched again", () -> TestApp.backend.requests().stream().filter(r -> r.path().endsWith("/GetUserScore")).count() > scores);
        // The deadline is now plus 500 ms, so the wait below passes about half a second later on
        // the wall clock. This leaves time for the refetched scores to be answered.
        long answered = System.currentTimeMillis() + 500;
        Jobs.waitUntil("the scores' answer", () -> System.currentTimeMillis() > answered);
    }

    @Test
    public void theStarsPopupListsTheEarnedItemsAndOpensTheWallet() {
        MainActivity main = Jobs.startSignedIn("09125810015");
        // Overrides the update answer with a starResult worth 5 stars, so saving opens the star
        // bottom sheet; the finally removes the override.
        TestApp.backend.putBare("POST", "api/v{v}/Profile/UpdateGradeField", 200, "{\"result\": true, \"status\": 200, \"starResult\": "
                + "{\"message\": \"پروفایلت کامل شد\", \"totalStarCount\": 5, \"starItems\": [{\"reason\": \"تکمیل پروفایل\", \"starCount\": 5}]}}");
        try {
            EditProfileFragment edit = openEditProfile(main);
            // The save button shows once something was changed.
            Jobs.tap(edit.requireView().findViewById(R.id.field_layout));
            pick(main, "تجربی");
            Jobs.tap(edit.requireView().findViewById(R.id.action));
            // A one-element array lets the lambda store the found sheet, since lambdas only
            // capture effectively final locals.
            Fragment[] sheet = new Fragment[1];
            // The sheet is found by type across all fragments instead of by tag. The view check
            // skips a sheet whose view is not yet created.
            Jobs.waitUntil("the stars popup", () -> (sheet[0] = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof StarBottomSheet && f.getView() != null).findFirst().orElse(null)) != null);
            RecyclerView items = sheet[0].requireView().findViewById(R.id.star_items_recycler);
            Jobs.waitUntil("the earned items", () -> Jobs.text(items).contains("تکمیل پروفایل"));
            assertTrue(Jobs.text(sheet[0].requireView()), Jobs.text(sheet[0].requireView()).contains("پروفایلت کامل شد"));
            // The sheet's action button opens the wallet, and shown waits for it.
            Jobs.tap(sheet[0].requireView().findViewById(R.id.action_btn));
            shown(main, WalletFragment.class);
        } finally {
            TestApp.backend.remove("POST", "api/v{v}/Profile/UpdateGradeField");
        }
    }

    /** The main screen started from the launcher with a notification's extras, after a saved session. */
    private static MainActivity startSignedIn(String mobile, Intent extras) {
        // The session is saved before the activity starts, so MainActivity comes up signed in.
        Jobs.saveSession(mobile);
        return Jobs.mainFrom(extras);
    }

    /** The shown dialog of the app's AlertDialogs in this fragment manager. */
    private static View dialogIn(FragmentManager fm) {
        // Returns the decor view of the first AlertDialog fragment whose dialog is showing, in the
        // manager's fragment order.
        for (Fragment f : fm.getFragments())
            if (f instanceof AlertDialog && ((AlertDialog) f).getDialog() != null && ((AlertDialog) f).getDialog().isShowing())
                return ((AlertDialog) f).getDialog().getWindow().getDecorView();
        // With none showing, it returns an empty View with no children, so find and findText on it
        // give null.
        return new View(RuntimeEnvironment.getApplication());
    }

    /** Taps the row with this text in the list dialog shown in this fragment manager. */
    private static void pick(FragmentManager fm, String text) {
        // Besides a ListView, the dialog must have rows, because the loop below only sees child
        // views already created.
        Jobs.waitUntil("a list dialog", () -> find(dialogIn(fm)) != null && ((ListView) find(dialogIn(fm))).getChildCount() > 0);
        ListView list = (ListView) find(dialogIn(fm));
        // Only rows currently laid out are scanned. A row outside the ListView's visible children
        // is not found and ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Jobs.text(list.getChildAt(i)).contains(text)) {
                // Both the position and the id are passed as i.
                list.performItemClick(list.getChildAt(i), i, i);
                // The pick is done once no showing dialog in this manager holds a ListView.
                Jobs.waitUntil("the dialog to close", () -> find(dialogIn(fm)) == null);
                return;
            }
        // The failure message lists the rows that were shown.
        throw new AssertionError("no row " + text + " in " + Jobs.text(list));
    }

    /** The app's question dialog (the buy-package offer may be open beside it). */
    private static View dialogView(MainActivity main) {
        // The question dialog is found by its BaseAlertDialog tag, which tells it apart from any
        // other dialog open at the same time.
        AlertDialog question = (AlertDialog) main.getSupportFragmentManager().findFragmentByTag("BaseAlertDialog");
        // With no such fragment or no dialog yet, an empty View makes findText return null.
        return question == null || question.getDialog() == null ? new View(main) : question.getDialog().getWindow().getDecorView();
    }

    // ---------------------------------------------------------------- helpers

    private static ProfileFragment openProfile(MainActivity main) {
        // The toolbar's profile icon opens the profile page.
        Jobs.tap(((ToolbarWidget) main.findViewById(R.id.toolbar)).getProfileIconImageView());
        ProfileFragment profile = shown(main, ProfileFragment.class);
        // The header is awaited so later lookups see a loaded page.
        Jobs.waitUntil("the user header", () -> Jobs.text(profile.requireView()).contains("سارا رضایی"));
        return profile;
    }

    private static EditProfileFragment openEditProfile(MainActivity main) {
        Jobs.tap(openProfile(main).requireView().findViewById(R.id.edit_profile_image_view));
        EditProfileFragment edit = shown(main, EditProfileFragment.class);
        // contentEquals compares the first name with the field's Editable text without converting
        // it to a String.
        Jobs.waitUntil("the user's details", () -> "سارا".contentEquals(((EditText) edit.requireView().findViewById(R.id.first_name_edit_text)).getText()));
        return edit;
    }

    private static View item(ProfileFragment profile, int position) {
        RecyclerView list = profile.requireView().findViewById(R.id.profile_recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T openMenuItem(MainActivity main, ProfileFragment profile, int position, Class<T> type) {
        // The screen the row opens must be added with its class's simple name as tag, because
        // shown looks it up that way.
        Jobs.tap(item(profile, position));
        return shown(main, type);
    }

    /** Answers "no" to the new-version question the settings screen asks when the stand-in has a newer version. */
    private static void declineUpdate(MainActivity main) {
        // Waits for the latest dialog to be showing and to contain the update question.
        Jobs.waitUntil("the update question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("به‌روزرسانی می‌کنید؟"));
        // findText needs the button's whole text to match.
        View no = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "خیر");
        Jobs.tap(no);
        // The question must be closed before the caller touches the screen underneath.
        Jobs.waitUntil("the question to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View findText(View view, String text) {
        // Matches only when the view's whole text equals the given string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth first and returns the first match.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row with this text in the list dialog shown last. */
    private static void pick(MainActivity main, String text) {
        // list is called again on each check, so a dialog that appears later is picked up.
        Jobs.waitUntil("a list dialog", () -> list(main) != null && list(main).getChildCount() > 0);
        ListView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Jobs.text(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                // A null result means no showing AlertDialog in the activity holds a ListView.
                Jobs.waitUntil("the dialog to close", () -> list(main) == null);
                return;
            }
        throw new AssertionError("no row " + text + " in " + Jobs.text(list));
    }

    private static ListView list(MainActivity main) {
        // Only the activity's own fragment manager is searched; dialogs in child managers need the
        // FragmentManager overload of pick.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AlertDialog && ((AlertDialog) f).getDialog() != null && ((AlertDialog) f).getDialog().isShowing()) {
                // Takes the first ListView in that dialog's window.
                View found = find(((AlertDialog) f).getDialog().getWindow().getDecorView());
                if (found != null) return (ListView) found;
            }
        return null;
    }

    private static View find(View view) {
        // Returns the first ListView in depth-first order, the root itself included.
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Passes once a fragment tagged with the class's simple name is resumed and has a view.
        Jobs.waitUntil(type.getSimpleName() + " to show", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        // type.cast throws ClassCastException if that tag belongs to a fragment of another class.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }
}
