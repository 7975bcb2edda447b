/*
 * Handles the server's answer on whether to ask for a rating. On a true result, unless the user
 * has already accepted, it fires viewModel.rateDialogEvent and records the date. It fires the
 * first time, and after that only once more than 864000000 ms have passed since the last showing.
 * viewModel must be set before a response arrives.
 */
package ir.talneto.gajino.app;

import ir.talneto.gajino.model.local.sharedprefs.GoogleRatePrefs;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.Date;

class RateDialogCallback extends WebResponseCallback<Boolean> {
   MainViewModel viewModel;

   protected RateDialogCallback() {
      super(null);
   }

   @Override
   public void onResponse(WebResponse<Boolean> webResponse) {
      if (webResponse.result != null && webResponse.result) {
         GoogleRatePrefs prefs = GoogleRatePrefs.getInstance();
         Date lastDateShown = prefs.loadLastShownDate();
         Date nowDate = new Date();
         if (!prefs.loadAcceptToRate()) {
            if (lastDateShown == null) {
               prefs.saveLastShownDate(nowDate);
               this.viewModel.rateDialogEvent.call();
            } else if (nowDate.getTime() - lastDateShown.getTime() > 864000000L) {
               // show again only after ten days
               prefs.saveLastShownDate(nowDate);
               // For example, a dialog shown at time t is not shown again at exactly t plus
               // 864000000 ms, because the test is strictly greater.
               this.viewModel.rateDialogEvent.call();
            }
         }
      }
   }

   /**
    * Failures are ignored, leaving the stored date untouched and firing no event.
    */
   @Override
   public void onFailure() {
   }
}
