/*
 * Supplies a single lazily created PlanningService, built from the PlanningApi interface.
 */
package ir.talneto.gajino.model.remote.api;

public class PlanningService extends WebBase<PlanningApi> {

    private static volatile PlanningService mInstance;

    public PlanningService(Class<PlanningApi> clazz) {
        super(clazz);
        // Throws if an instance was already stored, so a direct call to this public constructor
        // after getInstance fails.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static PlanningService getInstance() {
        // The volatile field with double-checked locking creates the instance only once across
        // threads.
        if (mInstance == null) {
            synchronized (PlanningService.class) {
                if (mInstance == null) {
                    mInstance = new PlanningService(PlanningApi.class);
                }
            }
        }
        return mInstance;
    }
}
