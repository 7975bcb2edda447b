package ir.talneto.gajino;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.MainActivity;
import ir.talneto.gajino.app.LoginActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the manifest's launcher activity the way Android would, against the stand-in backend
 * with its seed data, lets it run, writes a PNG of the screen (-Dstart.png, default target/start.png) and prints the
 * text the screen shows. -Dstart.user=09120000000 starts with that user's saved session (a registered user of the
 * stand-in, as after an earlier sign-in); -Dstart.deepLink=… or -Dstart.data=… adds the extra a notification would
 * carry; -Dstart.tap=ID,ID:2,… then, step by step, taps on the topmost dialog or else closes the dialogs with back,
 * and taps the (second) shown view with that id name, or else the words a view shows (a row or box holding them takes the tap; "back" presses back). Not a test:
 * it runs only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        if (System.getProperty("start.user") != null)
            Jobs.saveSession(System.getProperty("start.user"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String extra : new String[]{"deepLink", "data"})
            if (System.getProperty("start." + extra) != null)
                intent.putExtra(extra, System.getProperty("start." + extra));
        Activity shown = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()))
                shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
        for (String step : System.getProperty("start.tap", "").split(",")) {
            if (step.isEmpty()) continue;
            // A person taps the view on the topmost dialog, or else closes with back what covers the screen, then taps the
            // view (or presses back) and waits for what it opens. A tap on words or a picture that takes no tap itself
            // lands on the row or card that holds it.
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            View view = null;
            for (int i = dialogs.size() - 1; i >= 0 && !step.equals("back"); i--)
                if (dialogs.get(i).isShowing()) {
                    view = find(dialogs.get(i).getWindow().getDecorView(), step);
                    break;
                }
            if (view == null)
                for (int i = dialogs.size() - 1; i >= 0; i--)
                    if (dialogs.get(i).isShowing()) dialogs.get(i).onBackPressed();
            if (step.equals("back")) {
                shown.onBackPressed();
            } else {
                if (view == null) view = find(shown.getWindow().getDecorView(), step);
                if (view == null)
                    throw new AssertionError("no view shows " + step + " on\n" + Jobs.text(shown.getWindow().getDecorView()));
                Jobs.tap(view);
                if (!view.isClickable()) {
                    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performClick();
                }
            }
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
        }
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        StringBuilder text = new StringBuilder();
        // The activity's window first, then any dialog above it, where Android places it: by its gravity (centred
        // when it names none), over the dimmed screen.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.getVisibility() != View.VISIBLE) continue;
            Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
            if (root != screen && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                    canvas.drawColor(Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
                Gravity.apply(window.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : window.gravity, root.getWidth(), root.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), window.x, window.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
            text.append(Jobs.text(root));
        }
        String png = System.getProperty("start.png", Path.of("target", "start.png").toAbsolutePath().toString());
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + shown.getClass().getName() + " — screen written to " + png + "\n" + text);
    }

    /** The view the step names under the root: the (n-th) shown one with that id name, or else the one with those words. */
    private static View find(View root, String step) {
        String[] idAndPlace = step.split(":");
        int id = root.getResources().getIdentifier(idAndPlace[0], "id", root.getContext().getPackageName());
        return id == 0 ? withWords(root, step) : nth(root, id, new int[]{idAndPlace.length == 1 ? 1 : Integer.parseInt(idAndPlace[1])});
    }

    /** The topmost view a person sees with these words, or null. */
    private static View withWords(View view, String words) {
        if (!view.isShown() || view.getAlpha() == 0) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(words))
            return view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = withWords(((ViewGroup) view).getChildAt(i), words);
                if (found != null) return found;
            }
        return null;
    }

    /** The place[0]-th shown view with the id, in the order of the screen's tree, or null. */
    private static View nth(View view, int id, int[] place) {
        if (!view.isShown() || view.getAlpha() == 0) return null;
        if (view.getId() == id && --place[0] == 0) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = nth(((ViewGroup) view).getChildAt(i), id, place);
                if (found != null) return found;
            }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
