// Stand-in for Microsoft Clarity (not served here): only the members the app calls. It logs and records nothing.
package com.microsoft.clarity;

import android.content.Context;
import android.util.Log;

public final class Clarity {
    private Clarity() {
    }

    public static void initialize(Context context, ClarityConfig config) {
        Log.d("Clarity", "initialize: project " + config.projectId);
    }
}
