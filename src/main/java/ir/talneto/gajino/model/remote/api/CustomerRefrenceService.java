/*
 * Holds the single CustomerRefrenceService built over CustomerReferenceApi, created on the first
 * getInstance call with double-checked locking on the volatile field.
 */
package ir.talneto.gajino.model.remote.api;

public class CustomerRefrenceService extends WebBase<CustomerReferenceApi> {

    private static volatile CustomerRefrenceService mInstance;

    private CustomerRefrenceService(Class<CustomerReferenceApi> clazz) {
        super(clazz);
        // Throws if an instance already exists, so only the first construction made by getInstance
        // succeeds.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static CustomerRefrenceService getInstance() {
        if (mInstance == null) {
            synchronized (CustomerRefrenceService.class) {
                if (mInstance == null) {
                    mInstance = new CustomerRefrenceService(CustomerReferenceApi.class);
                }
            }
        }
        return mInstance;
    }
}
