/*
 * Provides one shared NotificationService for NotificationApi, created lazily in getInstance
 * behind double-checked locking on the class object.
 */
package ir.talneto.gajino.model.remote.api;

public class NotificationService extends WebBase<NotificationApi> {
    private static volatile NotificationService mInstance;

    /**
     * Private; the guard makes any further construction throw once the field holds an instance.
     */
    private NotificationService(Class<NotificationApi> api) {
        super(api);

        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static NotificationService getInstance() {
        if (mInstance == null) {
            synchronized (NotificationService.class) {
                if (mInstance == null) {
                    mInstance = new NotificationService(NotificationApi.class);
                }
            }
        }
        return mInstance;
    }
}
