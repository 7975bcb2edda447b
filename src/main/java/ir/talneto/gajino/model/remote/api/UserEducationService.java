/*
 * Keeps one shared UserEducationService, a WebBase bound to UserEducationApi, created lazily on
 * the first getInstance call; callers then get the Retrofit implementation through the inherited
 * getWebService methods.
 */
package ir.talneto.gajino.model.remote.api;

public class UserEducationService extends WebBase<UserEducationApi> {

    private static volatile UserEducationService mInstance;

    private UserEducationService(Class<UserEducationApi> webInterfaceType) {
        super(webInterfaceType);
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static UserEducationService getInstance() {
        // The volatile field makes the fully built instance visible to other threads. The second
        // check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (mInstance == null) {
            synchronized (UserEducationService.class) {
                if (mInstance == null) {
                    mInstance = new UserEducationService(UserEducationApi.class);
                }
            }
        }
        return mInstance;
    }

}
