package ir.talneto.gajino.model.remote.api;

/**
 * Lazily created singleton. volatile on mInstance stops the double-checked lock from handing out a
 * partly built instance.
 */
public class OnlineExamService extends WebBase<OnlineExamApi> {

    private static volatile OnlineExamService mInstance;

    private OnlineExamService(Class<OnlineExamApi> clazz) {
        super(clazz);
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static OnlineExamService getInstance() {
        if (mInstance == null) {
            synchronized (OnlineExamService.class) {
                if (mInstance == null) {
                    mInstance = new OnlineExamService(OnlineExamApi.class);
                }
            }
        }
        return mInstance;
    }
}
