// Stand-in for the Batch push SDK (not served here): only the members the app calls. It logs and does nothing else.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Batch {
    static final String TAG = "Batch";

    private Batch() {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent: " + intent);
    }

    public static final class User {
        private User() {
        }

        /** No identifier is ever kept, so this is always null. */
        public static String getIdentifier(Context context) {
            return null;
        }

        public static UserDataEditor editor() {
            return new UserDataEditor();
        }
    }

    public static final class UserDataEditor {
        private String identifier;

        public UserDataEditor setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public void save() {
            Log.d(TAG, "user identifier: " + identifier);
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            Log.d(TAG, "small icon: " + resourceId);
        }

        public static void setNotificationsColor(int argb) {
            Log.d(TAG, "notification colour: " + Integer.toHexString(argb));
        }

        public static void setNotificationInterceptor(BatchNotificationInterceptor interceptor) {
            Log.d(TAG, "notification interceptor: " + interceptor);
        }
    }
}
