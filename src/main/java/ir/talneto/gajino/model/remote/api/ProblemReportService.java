/*
 * Supplies a lazily created ProblemReportService, built from the ProblemReportApi interface.
 */
package ir.talneto.gajino.model.remote.api;

public class ProblemReportService extends WebBase<ProblemReportApi> {

    private static volatile ProblemReportService mInstance;

    public ProblemReportService(Class<ProblemReportApi> clazz) {
        super(clazz);
    }

    public static ProblemReportService getInstance() {
        // The volatile field with double-checked locking makes getInstance create at most one
        // instance.
        if (mInstance == null) {
            synchronized (ProblemReportService.class) {
                if (mInstance == null) {
                    mInstance = new ProblemReportService(ProblemReportApi.class);
                }
            }
        }
        return mInstance;
    }
}
