package ir.talneto.gajino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.MainActivity;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.util.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.talneto.gajino.standin.StandInBackend;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and the app's clock) until the app has done what a test waits for. */
public final class Jobs {

    private Jobs() {
    }

    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that from started last, created and resumed as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The main screen as the system rebuilds it after a rotation, its fragments restored from their saved state. The
     * start's free-use offer is closed first, as it can't be rebuilt.
     */
    public static MainActivity rotate(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals("FreemiumAlertDialog")) ((DialogFragment) f).dismiss();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainActivity) App.getInstance().getCurrentActivity();
    }

    /** The launcher activity started the way the system starts it. */
    public static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** A session saved on this phone by an earlier run: a registered user of the stand-in, signed in, past the onboarding. */
    public static void saveSession(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        String[] user = TestApp.backend.signIn(mobile);
        Auth auth = new Auth();
        auth.id = Long.parseLong(user[0]);
        auth.jwtToken = user[1];
        auth.mobileNumber = mobile;
        auth.imei = CommonUtils.getDeviceUniqueId(app);
        auth.save(app);
        SettingHelper.putBoolean(app, SettingHelper.SHOW_ON_BOARDING_PAGES, false);
        SettingHelper.putBoolean(app, SettingHelper.FIRST_RUN, false);
    }

    /**
     * Starts the app from its launcher with a saved session of a registered user (as after an earlier sign-in),
     * and returns the main screen the splash opens.
     */
    public static MainActivity startSignedIn(String mobile) {
        saveSession(mobile);
        return mainFrom(new Intent());
    }

    /** The main screen that the splash opens when the launcher starts with these extras (a notification's) and a saved session. */
    public static MainActivity mainFrom(Intent extras) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        waitUntil("the splash to open the main screen", login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Taps the view as a person does: scrolled into sight, it must be shown, take room on the screen and show
     * something there (a button or label its words, a picture its image); then the tap runs and the app idles.
     */
    public static void tap(View view) {
        Rect onScreen = new Rect();
        // A person scrolls to it and waits for the screen to settle (a sliding page, an opening dialog, a busy button).
        for (int i = 0; i < 20 && problem(view, onScreen) != null; i++) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent())
                if (v.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                        && ((CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior)
                    ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) v.getLayoutParams()).getBehavior())
                            .setState(BottomSheetBehavior.STATE_EXPANDED); // a person drags the sheet up
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String problem = problem(view, onScreen);
        if (problem != null)
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId() == View.NO_ID ? android.R.id.content : view.getId())
                    + " (" + view.getClass().getSimpleName() + "): " + problem);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Why a person could not tap the view now, or null. */
    private static String problem(View view, Rect onScreen) {
        // Robolectric gives a WebView no frame (its provider is a stand-in): its measured size and its parent's place stand for it.
        View placed = view instanceof WebView && view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0 ? (View) view.getParent() : view;
        if (!view.isShown() || view.getAlpha() == 0 || !placed.getGlobalVisibleRect(onScreen) || onScreen.isEmpty())
            return "a person can't see or tap it (shown " + view.isShown() + ", on screen " + onScreen + ")";
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().trim().isEmpty())
            return "it has no words";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null)
            return "it shows no picture";
        return null;
    }

    /** Waits for the newest shown fragment of the type (see find) and returns it. */
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitUntil(type.getSimpleName() + " to show", () -> find(main, type) != null);
        return find(main, type);
    }

    /** The newest resumed fragment of the type that has its view (or is a dialog), or null. */
    public static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)) && fragments.get(i).isResumed()
                    && (fragments.get(i).getView() != null || fragments.get(i) instanceof DialogFragment))
                return type.cast(fragments.get(i));
        return null;
    }

    /** Opens the journey's item whose text holds text as a person does: a tap on its box opens it, then its start button. */
    public static void startJourneyItem(RecyclerView journey, String text) {
        tap(item(journey, text).findViewById(R.id.box_view));
        waitUntil("the item to open", () -> item(journey, text).findViewById(R.id.action).getAlpha() == 1f);
        tap(item(journey, text).findViewById(R.id.action));
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Whether the stand-in answered a request with the method to a path holding path, with status 200. */
    public static boolean reached(String method, String path) {
        return reached(method, path, 200);
    }

    /** Whether the stand-in answered a request with the method to a path holding path, with the status. */
    public static boolean reached(String method, String path, int code) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.method().equals(method) && r.path().contains(path) && r.code() == code) return true;
        return false;
    }

    /** Whether the stand-in answered a request starting "METHOD path" with the status. */
    public static boolean reached(String methodAndPath, int code) {
        for (StandInBackend.Request r : TestApp.backend.requests())
            if ((r.method() + " " + r.path()).startsWith(methodAndPath) && r.code() == code) return true;
        return false;
    }

    /** The shown row of the list whose text holds text. */
    public static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no item " + text + " in\n" + text(list));
    }
}
