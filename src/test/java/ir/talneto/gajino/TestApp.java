package ir.talneto.gajino;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.standin.StandInBackend;

import org.robolectric.Robolectric;

/**
 * The app as the tests start it: before App.onCreate reads its dev-mode settings, the stand-in backend runs
 * and those settings point at it. One backend serves the whole run (the app's REST clients are singletons).
 */
public class TestApp extends App {

    public static StandInBackend backend;

    static {
        // Retrofit tells Android by this name and then calls back on the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        try {
            if (backend == null) backend = new StandInBackend().start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        StandInBackend.writeSettings(this, backend);
        // Android creates the manifest's content providers before Application.onCreate; Robolectric leaves that to the test.
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers)
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A device has an id; Robolectric's has none.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0d2c3b4a6978");
        // A new process starts with no signed-in user in memory; Robolectric keeps the app's statics between tests.
        if (Auth.getInstance() != null) Auth.getInstance().remove(this);
        super.onCreate();
    }
}
