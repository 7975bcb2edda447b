/*
 * Hands out one lazily built LiveChatService for LiveChatApi; getInstance checks the volatile
 * field, locks, checks again and constructs only if it is still null.
 */
package ir.talneto.gajino.model.remote.api;

public class LiveChatService extends WebBase<LiveChatApi> {
    private static volatile LiveChatService mInstance;

    private LiveChatService(Class<LiveChatApi> api) {
        super(api);
        // Throws when an instance already exists, so only the first construction succeeds.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static LiveChatService getInstance() {
        if (mInstance == null) {
            synchronized (NotificationService.class) {
                if (mInstance == null) {
                    mInstance = new LiveChatService(LiveChatApi.class);
                }
            }
        }
        return mInstance;
    }
}
