/*
 * Keeps one lazily created AuthorizationService and passes the AuthorizationApi interface class to
 * WebBase.
 */
package ir.talneto.gajino.model.remote.api;

public class AuthorizationService extends WebBase<AuthorizationApi> {

    private static volatile AuthorizationService mInstance;

    private AuthorizationService(Class<AuthorizationApi> clazz) {
        super(clazz);
        // Stops a second construction, for example by reflection, once the singleton exists.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static AuthorizationService getInstance() {
        // Double-checked locking: the volatile field makes the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from both constructing
        // one.
        if (mInstance == null) {
            synchronized (AuthorizationService.class) {
                if (mInstance == null) {
                    mInstance = new AuthorizationService(AuthorizationApi.class);
                }
            }
        }
        return mInstance;
    }
}
