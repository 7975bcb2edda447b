/*
 * Supplies a single lazily created PackageService, built from the PackageApi interface.
 */
package ir.talneto.gajino.model.remote.api;

public class PackageService extends WebBase<PackageApi> {

    private static volatile PackageService mInstance;

    private PackageService(Class<PackageApi> clazz) {
        super(clazz);
        // Throws if an instance already exists, for example when the private constructor is
        // reached again by reflection.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static PackageService getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (PackageService.class) {
                if (mInstance == null) {
                    mInstance = new PackageService(PackageApi.class);
                }
            }
        }
        return mInstance;
    }
}
