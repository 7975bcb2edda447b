/*
 * Callback that receives a Date once some asynchronous work completes.
 */
package ir.talneto.gajino.interfaces;

import java.util.Date;

public interface AsyncResponse {
    void processFinish(Date result);
}
