package ir.talneto.gajino.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast for the login SMS and hands the first number of four or more
 * digits in its text to the listener. Timeouts and other statuses are ignored.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("\\b\\d{4,}\\b");

    private final OnNewMessageListener listener;

    public SmsBroadcastReceiver(OnNewMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
            return;
        Bundle extras = intent.getExtras();
        if (extras == null)
            return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS)
            return;
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null)
            return;
        Matcher matcher = CODE.matcher(message);
        if (matcher.find())
            listener.onNewMessage(matcher.group());
    }
}
