/*
 * Holds a single lazily built ExamService for ExamApi, handed out by getInstance; the first call
 * creates it under a class lock and later calls return the same object.
 */
package ir.talneto.gajino.model.remote.api;

/**
 * @description ExamService class;
 * extends WebBase;
 * use {@link #getInstance()} to get object
 */
public class ExamService extends WebBase<ExamApi> {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile ExamService mInstance;

    private ExamService(Class<ExamApi> api) {
        super(api);

        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static ExamService getInstance() {
        if (mInstance == null) {
            synchronized (ExamService.class) {
                if (mInstance == null) {
                    mInstance = new ExamService(ExamApi.class);
                }
            }
        }
        return mInstance;
    }
}
