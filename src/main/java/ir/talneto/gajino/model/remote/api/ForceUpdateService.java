/*
 * Supplies one shared ForceUpdateService for ForceUpdateApi, built lazily by getInstance with
 * double-checked locking on the class.
 */
package ir.talneto.gajino.model.remote.api;

public class ForceUpdateService extends WebBase<ForceUpdateApi> {
    private static volatile ForceUpdateService mInstance;

    /**
     * Public, so callers can construct it directly; doing so after getInstance has stored an
     * instance throws a RuntimeException.
     */
    public ForceUpdateService(Class<ForceUpdateApi> api) {
        super(api);

        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ForceUpdateService getInstance() {
        if (mInstance == null) {
            synchronized (ForceUpdateService.class) {
                if (mInstance == null) {
                    mInstance = new ForceUpdateService(ForceUpdateApi.class);
                }
            }
        }
        return mInstance;
    }
}
