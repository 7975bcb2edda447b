/*
 * Runs the sign-in flow through LoginActivity against TestApp.backend: launch, onboarding, phone
 * number, SMS code, then registration or the main screen. The helpers chain in that order:
 * phoneScreen launches and skips onboarding, enterNumber submits a number and returns the code
 * screen, and typeCode submits a code; each step waits on the fragment in root_container. The
 * backend's request log and lastSmsCode supply both the codes and the checks. Two tests change
 * process-wide state, the backend's OTP route and the stored base URLs, and restore it in finally
 * blocks so later tests in the same JVM see the usual backend.
 */
package ir.talneto.gajino.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.login.OnboardingFragment;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.ui.login.VerifyCodeFragment;
import ir.talneto.gajino.util.VersionUtil;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Start, sign-in by SMS code and the splash's routes, from the launcher against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginJobsTest {

    private static Fragment shown(LoginActivity activity) {
        // Returns whatever fragment root_container holds now, which is null before any is added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /** First run: the onboarding pages; skipping them leads to the phone screen. */
    private static PhoneFragment phoneScreen() {
        // Each call starts a fresh LoginActivity through Jobs.launch.
        LoginActivity login = Jobs.launch();
        Jobs.waitUntil("onboarding", () -> shown(login) instanceof OnboardingFragment);
        Jobs.tap(shown(login).requireView().findViewById(R.id.onboarding_skip));
        Jobs.waitUntil("the phone screen", () -> shown(login) instanceof PhoneFragment);
        return (PhoneFragment) shown(login);
    }

    private static VerifyCodeFragment enterNumber(PhoneFragment phone, String mobile) {
        LoginActivity login = (LoginActivity) phone.requireActivity();
        ((EditText) phone.requireView().findViewById(R.id.phone_number_edit_text)).setText(mobile);
        Jobs.tap(phone.requireView().findViewById(R.id.action));
        // Returns only once the code screen has replaced the phone screen.
        Jobs.waitUntil("the code screen", () -> shown(login) instanceof VerifyCodeFragment);
        return (VerifyCodeFragment) shown(login);
    }

    private static void typeCode(VerifyCodeFragment verify, String code) {
        ((EditText) verify.requireView().findViewById(R.id.otpView)).setText(code);
        // Submits without waiting; callers wait for the result they expect.
        Jobs.tap(verify.requireView().findViewById(R.id.action));
    }

    @Test
    public void firstRunShowsOnboardingThenThePhoneScreen() {
        PhoneFragment phone = phoneScreen();
        // Starting the app asks the backend for the latest version info.
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("Profile/GetSoftwareUpdateInfoLastVersion")));
        assertNotNull(phone.getView());
    }

    @Test
    public void aNewUserSignsInWithTheSmsCodeAndIsSentToRegistration() {
        String mobile = "09127000001";
        VerifyCodeFragment verify = enterNumber(phoneScreen(), mobile);
        // lastSmsCode gives the code the backend made for this number, so the test types the real
        // code.
        String code = TestApp.backend.lastSmsCode(mobile);
        assertNotNull("the stand-in sent a code", code);

        typeCode(verify, code);
        LoginActivity login = (LoginActivity) verify.requireActivity();
        Jobs.waitUntil("registration", () -> shown(login) instanceof ui.profile.editprofile.EditProfileFragment);
        // A confirmed code for an unknown number leaves statusCode 1 and a JWT in Auth.
        assertEquals(1, Auth.getInstance().statusCode);
        assertNotNull(Auth.getInstance().jwtToken);
    }

    @Test
    public void theCodeFromTheSmsRetrieverIsFilledIn() {
        String mobile = "09127000002";
        VerifyCodeFragment verify = enterNumber(phoneScreen(), mobile);
        String code = TestApp.backend.lastSmsCode(mobile);

        // Play services, which holds the permission the receiver asks for, sends the broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // A SUCCESS status with a message holding the code is the broadcast the receiver waits
        // for.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> کد ورود شما: " + code + "\nabc123");
        verify.requireContext().sendBroadcast(sms);
        // The receiver fills the code in and sends it without a tap.
        Jobs.waitUntil("the code sent", () -> TestApp.backend.requests().stream()
                .anyMatch(r -> r.path().contains("ConfirmSMS") && r.body().contains("\"confirmCode\":\"" + code + "\"")));
    }

    @Test
    public void aWrongCodeIsRefusedAndARegisteredUserReachesTheMainScreen() {
        String mobile = "09127000003";
        // Signing in on the backend first makes this number a registered user.
        TestApp.backend.signIn(mobile); // registered before, on another phone
        VerifyCodeFragment verify = enterNumber(phoneScreen(), mobile);
        String code = TestApp.backend.lastSmsCode(mobile);
        LoginActivity login = (LoginActivity) verify.requireActivity();

        // Picks a code different from the real one: "0000", or "1111" when the real code is
        // "0000".
        typeCode(verify, code.equals("0000") ? "1111" : "0000");
        // The ConfirmSMS body is matched on the number without its leading 0, e.g. "9127000003".
        Jobs.waitUntil("the answer to the wrong code", () -> TestApp.backend.requests().stream()
                .anyMatch(r -> r.path().contains("ConfirmSMS") && r.body().contains(mobile.substring(1))));
        assertTrue(shown(login) instanceof VerifyCodeFragment);
        assertFalse(login.isFinishing());

        // The right code on the same screen then finishes LoginActivity and opens MainActivity.
        typeCode(verify, code);
        Jobs.waitUntil("the main screen", login::isFinishing);
        assertNotNull(Jobs.next(login, MainActivity.class));
    }

    @Test
    public void aWrongNumberFormatIsRefusedWithoutAsking() {
        PhoneFragment phone = phoneScreen();
        // "0912345" has only seven digits; the request count taken before it shows that no call is
        // made.
        int before = TestApp.backend.requests().size();
        ((EditText) phone.requireView().findViewById(R.id.phone_number_edit_text)).setText("0912345");
        Jobs.tap(phone.requireView().findViewById(R.id.action));
        Jobs.waitUntil("nothing", () -> true);
        assertEquals(android.view.View.VISIBLE, phone.requireView().findViewById(R.id.textView4Error).getVisibility());
        assertEquals(before, TestApp.backend.requests().size());
    }

    /**
     * What the login chains do with each answer the OTP send can get other than 200: the user stays on the phone screen;
     * 455 tells its fixed text, 456 with no wait left from an earlier send says to try later, the others carry no message.
     */
    @Test
    public void theOtpAnswersThatAreNotSuccessKeepThePhoneScreen() {
        // Passing onboarding once lets each launch below go straight to the phone screen.
        phoneScreen(); // past the onboarding once
        String route = "api/v{v}/Otp/{session}/{guid}";
        int[] codes = {450, 451, 452, 455, 456, 500};
        try {
            for (int i = 0; i < codes.length; i++) {
                int code = codes[i];
                // putBare makes the OTP route answer with this code and no body.
                TestApp.backend.putBare("POST", route, code, null);
                // Toasts are reset each round so the count below belongs to this code alone.
                ShadowToast.reset();
                LoginActivity login = Jobs.launch();
                Jobs.waitUntil("the phone screen", () -> shown(login) instanceof PhoneFragment);
                PhoneFragment phone = (PhoneFragment) shown(login);
                ((EditText) phone.requireView().findViewById(R.id.phone_number_edit_text)).setText("0912700010" + i);
                Jobs.tap(phone.requireView().findViewById(R.id.action));
                // The round ends when the action button is enabled again and the log holds an
                // answer with this code.
                Jobs.waitUntil("the answer " + code, () -> phone.requireView().findViewById(R.id.action).isEnabled()
                        && TestApp.backend.requests().stream().anyMatch(r -> r.code() == code));
                assertTrue(code + " stays on the phone screen", shown(login) instanceof PhoneFragment);
                // Only 455 and 456 are expected to show a toast.
                assertEquals(code + " toast", code == 455 || code == 456, ShadowToast.shownToastCount() > 0);
            }
        } finally {
            // Removing the override restores the usual OTP answer for the tests that follow.
            TestApp.backend.remove("POST", route);
        }
    }

    /** In dev mode three quick taps on the logo open the server list; the choice is stored for every base URL. */
    @Test
    public void theDevModeServerSwitchStoresTheChosenServer() {
        PhoneFragment phone = phoneScreen();
        // The current BASE_URL is kept to be restored afterwards.
        String stored = SettingHelper.getString(phone.requireContext(), SettingHelper.BASE_URL, null);
        try {
            for (int i = 0; i < 3; i++) Jobs.tap(phone.requireView().findViewById(R.id.image_view_company_logo));
            Jobs.waitUntil("the server list", () -> phone.getParentFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ir.talneto.gajino.ui.AlertDialog && f.getView() != null));
            Fragment dialog = phone.getParentFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ir.talneto.gajino.ui.AlertDialog).findFirst().get();
            ListView list = findList(dialog.requireView());
            // Row 1, the second server, is chosen.
            Jobs.tap(list.getChildAt(1));
            Jobs.waitUntil("the choice", () -> true);
            // The choice is stored under both BASE_URL and LOGIN_BASE_URL.
            assertEquals("https://stgapi.app.example/", SettingHelper.getString(phone.requireContext(), SettingHelper.BASE_URL, null));
            assertEquals("https://stgapi.app.example/",
                    SettingHelper.getString(phone.requireContext(), SettingHelper.LOGIN_BASE_URL, null));
        } finally {
            // Back to the stand-in for the tests that follow in this process.
            StandInBackend.writeSettings(phone.requireContext(), TestApp.backend);
            // WebBase holds static URLs that outlive this test, so each one is set back to the
            // value kept before or to the backend's matching address.
            WebBase.BASE_URL = stored;
            WebBase.BASE_URL_LOGIN = TestApp.backend.baseUrl(StandInBackend.LOGIN);
            WebBase.BASE_URL_CONTACT_US = TestApp.backend.baseUrl(StandInBackend.CONTACT_US);
            WebBase.BASE_URL_ONLINE_EXAM = TestApp.backend.baseUrl(StandInBackend.ONLINE_EXAM);
            WebBase.BASE_URL_REFERENCE = TestApp.backend.baseUrl(StandInBackend.REFERENCE);
            WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT = TestApp.backend.baseUrl(StandInBackend.FINAL_RESULT);
            WebBase.BASE_URL_DESK_EVENT = TestApp.backend.baseUrl(StandInBackend.DESK_EVENT);
            WebBase.BASE_URL_EXAM_NIGHT = TestApp.backend.baseUrl(StandInBackend.EXAM_NIGHT);
        }
    }

    @Test
    public void aNewUserCompletesTheRegistrationAndReachesTheMainScreen() {
        String mobile = "09127000009";
        VerifyCodeFragment verify = enterNumber(phoneScreen(), mobile);
        typeCode(verify, TestApp.backend.lastSmsCode(mobile));
        LoginActivity login = (LoginActivity) verify.requireActivity();
        Jobs.waitUntil("registration", () -> shown(login) instanceof ui.profile.editprofile.EditProfileFragment);
        View form = shown(login).requireView();
        // Avatars must be loaded before the swipe can land on one.
        Jobs.waitUntil("the avatars", () -> ((RecyclerView) form.findViewById(R.id.avatar_recycler_view)).getChildCount() > 0);

        ((EditText) form.findViewById(R.id.first_name_edit_text)).setText("\u0633\u0627\u0631\u0627");
        ((EditText) form.findViewById(R.id.last_name_edit_text)).setText("\u0645\u0644\u06a9\u06cc");
        RecyclerView avatars = form.findViewById(R.id.avatar_recycler_view);
        // A drag a quarter of the list's width moves the list to a neighbouring avatar.
        swipe(avatars, avatars.getWidth() / 4);
        // An idle scroll state means the list has settled on an avatar.
        Jobs.waitUntil("an avatar chosen", () -> avatars.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        Jobs.tap(form.findViewById(R.id.grade_layout));
        // Takes row 0 of the first picker and then row 1 of the picker that opens next.
        pick(login, 0);
        pick(login, 1);
        Jobs.tap(form.findViewById(R.id.action));

        Jobs.waitUntil("the main screen", login::isFinishing);
        // The registration body must carry avatar 1 or 2 (the regex allows either), grade 10 and
        // field 2.
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().contains("RegisterUserInfo")
                && r.body().matches(".*\"avatarId\":[12],.*") && r.body().contains("\"gradeId\":10") && r.body().contains("\"fieldId\":2")));
        // After registration Auth's statusCode is 0, unlike the 1 seen before registering.
        assertEquals(0, Auth.getInstance().statusCode);
        assertNotNull(Jobs.next(login, MainActivity.class));
    }

    /** A finger dragged sideways across the list, slowly enough not to fling. */
    private static void swipe(View list, int dx) {
        // Ten moves 100 ms apart and the release at 1100 ms keep the speed low; e.g. dx = 200
        // moves 20 px per step.
        long t = android.os.SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f, x = list.getWidth() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Waits for the form's next picker and taps its row. */
    private static void pick(LoginActivity login, int row) {
        Jobs.waitUntil("a picker", () -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlertDialog));
        // Takes the first AlertDialog in the fragment manager, which is the picker that has just
        // opened.
        AlertDialog dialog = (AlertDialog) login.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlertDialog).findFirst().get();
        Jobs.tap(findList(dialog.getDialog().getWindow().getDecorView()).getChildAt(row));
        // Waiting until the dialog is no longer added keeps the next pick from finding this picker
        // again.
        Jobs.waitUntil("the picker closed", () -> !dialog.isAdded());
    }

    private static ListView findList(View view) {
        // Searches depth first and returns the first ListView found, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void onlyANewerServerVersionIsAnUpdate() {
        // The boundary lies between 2.3.6 and 2.3.7; 2.4.0 and 3.0.0 show that a higher minor or
        // major part counts as an update even when its later parts are lower.
        assertTrue(VersionUtil.Companion.hasNewUpdate("2.3.7"));
        assertTrue(VersionUtil.Companion.hasNewUpdate("2.4.0"));
        assertTrue(VersionUtil.Companion.hasNewUpdate("3.0.0"));
        assertFalse(VersionUtil.Companion.hasNewUpdate("2.3.6"));
        assertFalse(VersionUtil.Companion.hasNewUpdate("2.3.5"));
    }
}
