/*
 * Returns a single shared GeneralService wrapping GeneralApi; getInstance creates it on first use
 * under a lock on the class and returns that same object afterwards.
 */
package ir.talneto.gajino.model.remote.api;

/**
 * @description GeneralService class;
 * extends WebBase;
 * use {@link #getInstance()} to get object
 */
public class GeneralService extends WebBase<GeneralApi> {

    private static volatile GeneralService mInstance;

    /**
     * Private, so getInstance is the only normal caller; the check throws if an instance already
     * exists.
     */
    private GeneralService(Class<GeneralApi> api) {
        super(api);

        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static GeneralService getInstance() {
        if (mInstance == null) {
            synchronized (GeneralService.class) {
                if (mInstance == null) {
                    mInstance = new GeneralService(GeneralApi.class);
                }
            }
        }
        return mInstance;
    }
}
