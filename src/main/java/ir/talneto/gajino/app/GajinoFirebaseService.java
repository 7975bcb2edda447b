/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification and keeps the
 * device token in shared preferences. onMessageReceived hands the message to sendNotification.
 * That method picks a tap target with tryGetUriFromBundle, makes sure the channel exists through
 * createNotificationChannel on Android 8.0 and later, optionally downloads a picture with
 * getBitmapFromUrl, and posts the result. Exceptions raised in these steps are caught and passed
 * to CommonUtils.log, so a bad message yields no notification rather than a crash.
 */
package ir.talneto.gajino.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import app.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.util.CommonUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GajinoFirebaseService extends FirebaseMessagingService {

    /**
     * Creates the app's notification channel; below API 26 it does nothing. It is called again for
     * every incoming message, so it must tolerate repeated calls.
     */
    public static void createNotificationChannel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                String channelId = context.getResources().getString(R.string.default_notification_channel_id);

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creation is skipped when a channel with this id already exists, so repeated
                // calls keep the first channel and its settings.
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    String name = "Gajino";
                    String description = "Gajino Notification";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                    channel.setDescription(description);
                    channel.setImportance(importance);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        } catch (Exception ex) {
            CommonUtils.log(ex);
        }
    }

    /**
     * Builds and posts one notification. Tapping it opens a link found in the message data, or
     * else MainActivity carrying all message fields as extras.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        try {
            String channelId = getResources().getString(R.string.default_notification_channel_id);
            Uri url = tryGetUriFromBundle(remoteMessage);
            PendingIntent pendingIntent;
            // Request code 0 with FLAG_UPDATE_CURRENT means a later message overwrites the extras
            // of an earlier pending intent for MainActivity.
            if (url == null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(remoteMessage.toIntent());
                pendingIntent =
                        PendingIntent.getActivity(
                                this,
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // Open the link sent in the message data
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                // A link intent uses FLAG_ONE_SHOT, so its pending intent can be sent only once.
                pendingIntent =
                        PendingIntent.getActivity(
                                this,
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

            }

            Notification notification;
            Notification.Builder builder;
            // ChannelId for Android 8.0 and Upper version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(this);
                // requireNonNull throws when the message has no notification part, as with a
                // data-only message; the catch below logs it and nothing is shown. Title and body
                // are wrapped on both sides in U+200F, the Unicode right-to-left mark, so they are
                // laid out as right-to-left text.
                builder =
                        new Notification.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_macicon)
                                .setContentTitle("\u200F" + Objects.requireNonNull(remoteMessage.getNotification()).getTitle() + "\u200F")
                                .setContentText("\u200F" + remoteMessage.getNotification().getBody() + "\u200F")
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setColor(getColor(R.color.colorAccent));

            } else {
                // Below API 26 the builder takes no channel id and no accent color is set.
                builder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_macicon)
                        .setContentTitle("\u200F" + Objects.requireNonNull(remoteMessage.getNotification()).getTitle() + "\u200F")
                        .setContentText("\u200F" + remoteMessage.getNotification().getBody() + "\u200F")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

            // A picture is fetched only for a non-blank image URL, and the same bitmap serves as
            // both the expanded big picture and the large icon.
            if (remoteMessage.getNotification().getImageUrl() != null && remoteMessage.getNotification().getImageUrl().toString().trim().length() > 0) {
                Bitmap bitmap = getBitmapFromUrl(remoteMessage.getNotification().getImageUrl().toString());
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap)).setLargeIcon(bitmap);
            }

            notification = builder.build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification uses id 0, so a new message replaces the one currently shown
            // instead of stacking.
            notificationManager.notify(0, notification);
        } catch (Exception ex) {
            CommonUtils.log(ex);
        }
    }


    /**
     * Searches the text form of the data map, where entries appear as key=value pairs separated by
     * ", " inside braces. The link value must be http or https, have a host ending in a dot plus
     * two or three letters, optionally have a path, and be followed by a comma or the closing
     * brace. For example, a link entry with scheme https, host ending in .com and path /p,
     * followed by ", id=7", yields that address as group 1. A value without http or https yields
     * null.
     */
    private Uri tryGetUriFromBundle(RemoteMessage remoteMessage) {
        String message = remoteMessage.getData().toString();
        // Extracts the "link" entry from the data, e.g. {module=..., link=https://..., ...}
        Pattern pattern = Pattern.compile("link=((http|https)\\:\\/\\/[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,3}(\\/\\S*)?)[,}]");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find() && matcher.groupCount() >= 2) {
            return Uri.parse(matcher.group(1));
        }
        return null;
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread; Firebase calls
     * onMessageReceived off the main thread. Nested finally blocks close the stream and the
     * connection even when decoding throws. Any exception is logged and null is returned;
     * decodeStream also returns null for data it cannot decode.
     */
    public Bitmap getBitmapFromUrl(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            CommonUtils.log(new Throwable("Error in getting notification image: " + e.getLocalizedMessage()));
            return null;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sendNotification(remoteMessage);
    }

    /**
     * Stores the refreshed token and removes the sent-to-server entry, so the stored state no
     * longer records any token as sent.
     */
    @Override
    public void onNewToken(String s) {
        SettingHelper.putString(getApplicationContext(), SettingHelper.DEVICE_TOKEN, s);
        SettingHelper.remove(getApplicationContext(), SettingHelper.DEVICE_TOKEN_SENT_TO_SERVER);
    }

}
