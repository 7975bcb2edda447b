/*
 * Lazily creates a single DashboardService over DashboardApi through getInstance.
 */
package ir.talneto.gajino.model.remote.api;

public class DashboardService extends WebBase<DashboardApi> {

    private static volatile DashboardService mInstance;

    private DashboardService(Class<DashboardApi> clazz) {
        super(clazz);
        // Refuses to run once mInstance is set.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static DashboardService getInstance() {
        // The check outside the lock avoids locking on every call, and the repeated check inside
        // it stops two racing threads from both creating the service.
        if (mInstance == null) {
            synchronized (DashboardService.class) {
                if (mInstance == null) {
                    mInstance = new DashboardService(DashboardApi.class);
                }
            }
        }
        return mInstance;
    }
}
