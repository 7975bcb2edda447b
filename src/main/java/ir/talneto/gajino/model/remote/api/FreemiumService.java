/*
 * Gives out one lazily created FreemiumService for FreemiumApi; getInstance re-checks the volatile
 * field inside a class lock so only one thread builds it.
 */
package ir.talneto.gajino.model.remote.api;

public class FreemiumService extends WebBase<FreemiumApi> {
    private static volatile FreemiumService mInstance;

    /**
     * A direct call throws once an instance is stored.
     */
    public FreemiumService(Class<FreemiumApi> api) {
        super(api);

        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static FreemiumService getInstance() {
        if (mInstance == null) {
            synchronized (FreemiumService.class) {
                if (mInstance == null) {
                    mInstance = new FreemiumService(FreemiumApi.class);
                }
            }
        }
        return mInstance;
    }
}
