package ir.talneto.gajino.util;

import com.batch.android.BatchNotificationInterceptor;

/**
 * Set as Batch's notification interceptor at start (App); it keeps the notifications Batch builds
 * as they are.
 */
public class NotificationInterceptor extends BatchNotificationInterceptor {
}
