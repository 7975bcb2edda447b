// Stand-in for the Batch push SDK (not served here): the base class of the app's notification interceptor. No push ever
// arrives here, so it is never called.
package com.batch.android;

public abstract class BatchNotificationInterceptor {
}
