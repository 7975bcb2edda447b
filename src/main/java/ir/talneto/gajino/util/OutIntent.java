package ir.talneto.gajino.util;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that leave the app.
 */
public class OutIntent {

    /**
     * Opens the share sheet with text followed by url; title heads the sheet and is the subject.
     */
    public static void shareText(Context context, String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
