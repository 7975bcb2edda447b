package ir.talneto.gajino.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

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
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.ui.profile.faq.FAQFragment;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewFragment;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.ui.voucher.VoucherFragment;
import ir.talneto.gajino.widget.ToolbarWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.profile.editprofile.EditProfileFragment;

/** Profile and account: the profile page and the screens its header and menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w400dp-h2400dp")
public class ProfileJobsTest {

    @Test
    public void profilePageShowsUserActivePackageAndMenu() {
        MainActivity main = Jobs.startSignedIn("09125810001");
        TestApp.backend.setPaid("09125810001", true);
        ProfileFragment profile = openProfile(main);
        Jobs.waitUntil("the package row", () -> Jobs.text(profile.requireView()).contains("روز از اشتراک"));
        String shown = Jobs.text(profile.requireView());
        assertTrue(shown, shown.contains("سارا رضایی\nدوازدهم ریاضی\nشماره موبایل: 09125810001"));
        assertTrue(shown, shown.contains("30 روز از اشتراک شما باقی مانده\nتمدید اشتراک"));
        assertTrue(shown, shown.contains("کدهای تخفیف و جایزه‌ها\nتراکنش‌ها\nدعوت از دوستان\nاعلانات\nبه‌روزرسانی نسخه\nتنظیمات\nپرسش‌های پرتکرار\nقوانین و مقررات\nخروج"));
        assertTrue(reached("GET /api/v1/VendorCustomer/GetCandidCodeForGajinoProfile/", 200));
    }

    @Test
    public void editProfileSavesNameAndFieldAndShowsThemAgain() {
        MainActivity main = Jobs.startSignedIn("09125810002");
        EditProfileFragment edit = openEditProfile(main);
        ((EditText) edit.requireView().findViewById(R.id.first_name_edit_text)).setText("نرگس");
        edit.requireView().findViewById(R.id.field_layout).performClick();
        pick(main, "تجربی");
        edit.requireView().findViewById(R.id.action).performClick();
        Jobs.waitUntil("the profile to show the saved name", () -> {
            Fragment p = main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
            return p != null && p.getView() != null && Jobs.text(p.requireView()).contains("نرگس رضایی\nدوازدهم تجربی");
        });
        assertTrue(reached("POST /api/v2/Profile/UpdateGradeField", 200));
        assertEquals("پایه رشته با موفقیت تغییر یافت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfileRefusesAnEmptyOrNonPersianName() {
        MainActivity main = Jobs.startSignedIn("09125810003");
        EditProfileFragment edit = openEditProfile(main);
        EditText firstName = edit.requireView().findViewById(R.id.first_name_edit_text);
        int before = TestApp.backend.requests().size();
        firstName.setText("");
        edit.requireView().findViewById(R.id.action).performClick();
        assertEquals("اسمت رو وارد کن", ShadowToast.getTextOfLatestToast());
        firstName.setText("Sara");
        edit.requireView().findViewById(R.id.action).performClick();
        assertEquals("اسمت رو فارسی وارد کن", ShadowToast.getTextOfLatestToast());
        Jobs.waitUntil("pending replies", () -> true);
        assertFalse(TestApp.backend.requests().subList(before, TestApp.backend.requests().size()).stream()
                .anyMatch(r -> r.path().endsWith("Profile/UpdateGradeField")));
    }

    @Test
    public void settingsSaveANotificationToggleAndReadItBack() {
        MainActivity main = Jobs.startSignedIn("09125810004");
        ProfileFragment profile = openProfile(main);
        SettingFragment settings = openMenuItem(main, profile, 7, SettingFragment.class);
        RecyclerView list = settings.requireView().findViewById(R.id.notificationSettingsRecyclerView);
        declineUpdate(main);
        Jobs.waitUntil("the notification types", () -> list.getChildCount() == 2);
        assertTrue(Jobs.text(list).contains("پیشنهادها"));
        androidx.appcompat.widget.SwitchCompat offers = list.getChildAt(1).findViewById(R.id.switchButton);
        assertTrue(offers.isChecked());
        offers.performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
        Jobs.waitUntil("the change to reach the stand-in", () -> reached("POST /api/v1/Notification/NotificationSetting", 200));
        try {
            settings = openMenuItem(main, shown(main, ProfileFragment.class), 7, SettingFragment.class);
            RecyclerView again = settings.requireView().findViewById(R.id.notificationSettingsRecyclerView);
            declineUpdate(main);
            Jobs.waitUntil("the saved notification types", () -> again.getChildCount() == 2);
            assertFalse(((androidx.appcompat.widget.SwitchCompat) again.getChildAt(1).findViewById(R.id.switchButton)).isChecked());
            assertTrue(Jobs.text(settings.requireView()).contains(ir.talneto.gajino.util.CommonUtils.getAppVersionName(main)));
            ((androidx.appcompat.widget.SwitchCompat) again.getChildAt(1).findViewById(R.id.switchButton)).performClick();
        } finally {
            main.getSupportFragmentManager().popBackStackImmediate();
            Jobs.waitUntil("the setting restored", () -> TestApp.backend.requests().stream()
                    .filter(r -> r.path().endsWith("Notification/NotificationSetting") && r.method().equals("POST")).count() == 2);
        }
    }

    @Test
    public void faqShowsTheCachedQuestions() {
        MainActivity main = Jobs.startSignedIn("09125810005");
        FAQFragment faq = openMenuItem(main, openProfile(main), 8, FAQFragment.class);
        Jobs.waitUntil("the questions", () -> reached("GET /api/v1/FAQ/", 200) && Jobs.text(faq.requireView()).contains("خرید بسته"));
        assertTrue(Jobs.text(faq.requireView()).contains("پرسش از پشتیبانی"));
    }

    @Test
    public void inviteFriendsShowsTheRewardRules() {
        MainActivity main = Jobs.startSignedIn("09125810006");
        InviteFriendsNewFragment invite = openMenuItem(main, openProfile(main), 4, InviteFriendsNewFragment.class);
        Jobs.waitUntil("the rules", () -> Jobs.text(invite.requireView()).contains("دعوت از ۳ دوست"));
        assertTrue(Jobs.text(invite.requireView()).contains("0/3"));
    }

    @Test
    public void myVouchersListsTheUsersVouchers() {
        MainActivity main = Jobs.startSignedIn("09125810007");
        VoucherFragment vouchers = openMenuItem(main, openProfile(main), 2, VoucherFragment.class);
        Jobs.waitUntil("the vouchers", () -> Jobs.text(vouchers.requireView()).contains("GJ-20-INVITE"));
        String shown = Jobs.text(vouchers.requireView());
        assertTrue(shown, shown.contains("جایزه دعوت از دوستان") && shown.contains("20%"));
        assertTrue(reached("POST /api/v1/Package/GetUserVoucherList", 200));
    }

    @Test
    public void termsAndConditionsOpenFromTheMenu() {
        MainActivity main = Jobs.startSignedIn("09125810008");
        ProfileFragment profile = openProfile(main);
        item(profile, 9).performClick();
        Jobs.waitUntil("the terms dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && reached("GET /api/v1/Dashboard/GetSettingTermsAndConditions", 200));
        String shown = Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("قوانین استفاده"));
    }

    @Test
    public void logOutFromTheMenuLeadsToThePhoneScreen() {
        MainActivity main = Jobs.startSignedIn("09125810009");
        item(openProfile(main), 10).performClick();
        Jobs.waitUntil("the logout question", () -> findText(dialogView(main), main.getString(R.string.yes)) != null);
        findText(dialogView(main), main.getString(R.string.yes)).performClick();
        Jobs.waitUntil("the sign-out", () -> Auth.getInstance() == null);
        assertTrue(reached("POST /api/v", 200) && TestApp.backend.requests().stream().anyMatch(r -> r.path().contains("Logout")));
        LoginActivity login = Jobs.next(main, LoginActivity.class);
        Jobs.waitUntil("the phone screen", () -> login.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof PhoneFragment);
    }

    @Test
    public void aRefusedSessionSignsTheUserOut() {
        MainActivity main = Jobs.startSignedIn("09125810010");
        TestApp.backend.putBare("GET", "api/v{v}/Profile/GetUserBaseInfo", 403, null);
        try {
            ((ToolbarWidget) main.findViewById(R.id.toolbar)).getProfileIconImageView().performClick();
            Jobs.waitUntil("the sign-out", () -> Auth.getInstance() == null);
            assertFalse(Jobs.next(main, LoginActivity.class).getIntent().getBooleanExtra("Splash", true));
        } finally {
            TestApp.backend.remove("GET", "api/v{v}/Profile/GetUserBaseInfo");
        }
    }

    /** The app's question dialog (the buy-package offer may be open beside it). */
    private static View dialogView(MainActivity main) {
        AlertDialog question = (AlertDialog) main.getSupportFragmentManager().findFragmentByTag("BaseAlertDialog");
        return question == null || question.getDialog() == null ? new View(main) : question.getDialog().getWindow().getDecorView();
    }

    // ---------------------------------------------------------------- helpers

    private static boolean reached(String methodAndPath, int code) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if ((r.method() + " " + r.path()).startsWith(methodAndPath) && r.code() == code)
                return true;
        return false;
    }

    private static ProfileFragment openProfile(MainActivity main) {
        ((ToolbarWidget) main.findViewById(R.id.toolbar)).getProfileIconImageView().performClick();
        ProfileFragment profile = shown(main, ProfileFragment.class);
        Jobs.waitUntil("the user header", () -> Jobs.text(profile.requireView()).contains("سارا رضایی"));
        return profile;
    }

    private static EditProfileFragment openEditProfile(MainActivity main) {
        openProfile(main).requireView().findViewById(R.id.edit_profile_image_view).performClick();
        EditProfileFragment edit = shown(main, EditProfileFragment.class);
        Jobs.waitUntil("the user's details", () -> "سارا".contentEquals(((EditText) edit.requireView().findViewById(R.id.first_name_edit_text)).getText()));
        return edit;
    }

    private static View item(ProfileFragment profile, int position) {
        RecyclerView list = profile.requireView().findViewById(R.id.profile_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T openMenuItem(MainActivity main, ProfileFragment profile, int position, Class<T> type) {
        item(profile, position).performClick();
        return shown(main, type);
    }

    /** Answers "no" to the new-version question the settings screen asks when the stand-in has a newer version. */
    private static void declineUpdate(MainActivity main) {
        Jobs.waitUntil("the update question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("به‌روزرسانی می‌کنید؟"));
        View no = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "خیر");
        no.performClick();
        Jobs.waitUntil("the question to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row with this text in the list dialog shown last. */
    private static void pick(MainActivity main, String text) {
        Jobs.waitUntil("a list dialog", () -> list(main) != null && list(main).getChildCount() > 0);
        ListView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Jobs.text(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                Jobs.waitUntil("the dialog to close", () -> list(main) == null);
                return;
            }
        throw new AssertionError("no row " + text + " in " + Jobs.text(list));
    }

    private static ListView list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AlertDialog && ((AlertDialog) f).getDialog() != null && ((AlertDialog) f).getDialog().isShowing()) {
                View found = find(((AlertDialog) f).getDialog().getWindow().getDecorView());
                if (found != null) return (ListView) found;
            }
        return null;
    }

    private static View find(View view) {
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Jobs.waitUntil(type.getSimpleName() + " to show", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }
}
