// Stand-in for the Metrix attribution SDK (not served here): only the members the app calls. It logs and does nothing
// else, so the listeners are never called.
package ir.metrix;

import android.util.Log;

import java.util.Map;

public final class Metrix {
    private static final String TAG = "Metrix";

    private Metrix() {
    }

    public interface UserIdListener {
        void onUserIdReceived(String userId);
    }

    public interface OnAttributionChangeListener {
        void onAttributionChanged(AttributionData attributionData);
    }

    public interface AttributionData {
        String getAttributionStatus();
    }

    public static void setUserIdListener(UserIdListener listener) {
        Log.d(TAG, "user id listener set");
    }

    public static void setOnAttributionChangedListener(OnAttributionChangeListener listener) {
        Log.d(TAG, "attribution listener set");
    }

    public static void setPushToken(String token) {
        Log.d(TAG, "push token: " + token);
    }

    public static void newEvent(String slug, Map<String, String> attributes) {
        Log.d(TAG, "event " + slug + ": " + attributes);
    }
}
