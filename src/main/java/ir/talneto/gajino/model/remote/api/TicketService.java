/*
 * Supplies a single lazily created TicketService, built from the TicketApi interface.
 */
package ir.talneto.gajino.model.remote.api;

public class TicketService extends WebBase<TicketApi> {

    private static volatile TicketService mInstance;

    private TicketService(Class<TicketApi> clazz) {
        super(clazz);
        // Throws if an instance already exists, for example when the private constructor is
        // reached by reflection.
        if (mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static TicketService getInstance() {
        // Double-checked locking on the volatile field means only one instance is ever created.
        if (mInstance == null) {
            synchronized (TicketService.class) {
                if (mInstance == null) {
                    mInstance = new TicketService(TicketApi.class);
                }
            }
        }
        return mInstance;
    }
}
