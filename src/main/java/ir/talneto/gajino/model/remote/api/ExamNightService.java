/*
 * Lazily creates one shared ExamNightService bound to ExamNightApi and returns it from
 * getInstance; the second null check inside the class lock keeps concurrent first calls from
 * building two.
 */
package ir.talneto.gajino.model.remote.api;

/**
 * @description ExamNightService class;
 * extends WebBase;
 * use {@link #getInstance()} to get object
 */
public class ExamNightService extends WebBase<ExamNightApi> {
    private static volatile ExamNightService mInstance;

    private ExamNightService(Class<ExamNightApi> api) {
        super(api);

        // Fires only for construction outside getInstance, which calls this only while the field
        // is null.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ExamNightService getInstance() {
        if (mInstance == null) {
            synchronized (ExamNightService.class) {
                if (mInstance == null) {
                    mInstance = new ExamNightService(ExamNightApi.class);
                }
            }
        }
        return mInstance;
    }
}
