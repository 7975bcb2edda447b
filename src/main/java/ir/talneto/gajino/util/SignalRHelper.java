/*
 * Keeps one lazily created SignalRHelper, shared across callers, that holds a SignalR
 * HubConnection. getInstance builds it on first use with double-checked locking. closeConnection
 * stops the connection, if there is one, and clears the instance so the next getInstance creates a
 * fresh one.
 */
package ir.talneto.gajino.util;

import com.microsoft.signalr.HubConnection;

public class SignalRHelper {

    /**
     * Volatile so that a thread which sees a non-null instance also sees it fully constructed.
     */
    private static volatile SignalRHelper ourInstance = null;

    private HubConnection hubConnection;

    //Constructor of class
    private SignalRHelper() {
        initSignalR();
        if (ourInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    //Get instance of SignalRHelper class
    public static SignalRHelper getInstance() {
        SignalRHelper instance = ourInstance;
        if (instance == null) {
            synchronized (SignalRHelper.class) {
                // Re-read under the lock, because another thread may have created the instance
                // while this one waited.
                instance = ourInstance;
                if (instance == null)
                    ourInstance = instance = new SignalRHelper();
            }
        }

        return instance;
    }

    //Close connection to signalR server
    public void closeConnection() {
        if (hubConnection != null) {
            hubConnection.stop();
        }
        synchronized (SignalRHelper.class) {
            ourInstance = null;
        }
    }

    //Get instance of connection to signalR server
    public HubConnection getHubConnection() {
        return hubConnection;
    }

    private void initSignalR() {
    }

}
