package ir.talneto.gajino;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.standin.StandInBackend;

/**
 * The app as the tests start it: before App.onCreate reads its dev-mode settings, the stand-in backend runs
 * and those settings point at it. One backend serves the whole run (the app's REST clients are singletons).
 */
public class TestApp extends App {

    public static StandInBackend backend;

    @Override
    public void onCreate() {
        try {
            if (backend == null) backend = new StandInBackend().start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        StandInBackend.writeSettings(this, backend);
        super.onCreate();
    }
}
