/*
 * Handles desk event links containing videocourse by getting a video course URL through the
 * dashboard view model and opening a web screen with it. handle first registers a lifecycle-bound
 * observer on the view model's URL data and only then calls getAppSettings. The URL is kept in a
 * field across emissions, and the observer removes itself once it has started the web screen.
 * Other links go to the next handler, or to an exception when none is set.
 */
package ir.talneto.gajino.chains.deskevent.internallink;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.app.App;
import ir.talneto.gajino.interfaces.IChainEvent;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.ui.dashboard.DashBoardViewModel;
import ir.talneto.gajino.ui.dashboard.WebActivity;

public class WebChain implements IChainEvent {
    private IChainEvent nextChain;
    private DashBoardViewModel viewModel;
    private String url;

    @Override
    public void handle(DeskEventSingle data) {
        if (data.deskEventLink.contains("videocourse")) {

            AppCompatActivity activity = App.getInstance().getCurrentActivity();
            // The view model is scoped to the current activity, so repeated events in that
            // activity share one instance and the same URL data.
            viewModel = new ViewModelProvider(activity).get(DashBoardViewModel.class);

            // The observer is tied to the activity's lifecycle and runs on emitted values until it
            // has opened the web screen; a null value keeps the url stored earlier.
            final DashBoardViewModel model = viewModel;
            model.getWebViewVideoCourseUrl().observe(activity, new Observer<String>() {
              @Override
              public void onChanged(String s) {

                if (s != null) {
                    url = s;
                }

                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("videoUrl", url);
                // The tab extra is the text after the first videocourse in the trimmed link, for
                // example x/videocourse/2 gives /2. If videocourse ends the link, split drops the
                // trailing empty part and index 1 throws.
                intent.putExtra("tab", data.deskEventLink.trim().split("videocourse")[1]);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (url != null && url.contains("https://")) {
                    activity.startActivity(intent);
                    model.getWebViewVideoCourseUrl().removeObserver(this);
                }
              }
            });
            // Runs after observe, so the observer is already in place when this request is made.
            viewModel.getAppSettings();

        } else if (nextChain != null) {
            nextChain.handle(data);
        } else {
            throw new IllegalArgumentException("not valid arguments");
        }
    }

    @Override
    public void setNextChain(IChainEvent nextChain) {
        this.nextChain = nextChain;
    }
}
