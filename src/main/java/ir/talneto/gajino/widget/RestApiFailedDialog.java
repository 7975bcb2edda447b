/*
 * A full-screen dialog that cannot be cancelled and reports a failed REST call. It offers a retry
 * action and a close action. The constructor only stores the error type; onCreate inflates the
 * layout, binds the views, wires both clicks to onClick, and then calls initView, which picks the
 * icon and text and logs an analytics event. Retry reloads whatever CommonUtils.getLastFragment
 * returns, while close dismisses the FailureDialog singleton and pops the current activity's back
 * stack or finishes the activity. The progress bar's visibility doubles as the busy flag that
 * blocks repeated retries.
 */
package ir.talneto.gajino.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.ui.onlineexam.enter.EnterOnlineExamFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.FailureDialog;

import java.util.Objects;

import ui.payment.InvoiceFragment;

public class RestApiFailedDialog extends Dialog implements View.OnClickListener {

    private ImageView imgErrorIcon, imgRefresh;
    private Context context;
    private int errorType;
    private TextView txtErrorTitle, txtErrorContent;
    private ProgressBar pbLoading;
    /**
     * Set only for errorType 1; otherwise it stays null.
     */
    private String msg;

    /**
     * Views do not exist yet here; errorType is kept until onCreate passes it to initView.
     */
    public RestApiFailedDialog(@NonNull Context context, int errorType) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
        this.errorType = errorType;
    }

    private void closeFragment() {
        FailureDialog.getInstance().dismiss();
        AppCompatActivity activity = App.getInstance().getCurrentActivity();
        if (activity != null) { // there is something visible
            // With two or more fragments, the back stack is popped; with fewer, the whole activity
            // is finished.
            if (activity.getSupportFragmentManager().getFragments().size() >= 2) { // more than one fragment
                EnterOnlineExamFragment enterOnlineExamFragment = (EnterOnlineExamFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag("EnterOnlineExamFragment");
                Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                // The tag lookup comes first, and the fragment in R.id.container is the fallback.
                if (enterOnlineExamFragment == null && currentFragment instanceof EnterOnlineExamFragment) {
                    enterOnlineExamFragment = (EnterOnlineExamFragment) currentFragment;
                }
                // Each popBackStack call queues a separate pop, so when the exam-entry fragment is
                // last, two entries are removed in total.
                if (enterOnlineExamFragment != null && CommonUtils.getLastFragment() instanceof EnterOnlineExamFragment) {
                    // also leave the online exam entry screen
                    activity.getSupportFragmentManager().popBackStack();
                }
                activity.getSupportFragmentManager().popBackStack(); // remove last fragment - finish
            } else { // only one fragment
                activity.finish();
            }
        }
    }

    /**
     * Must run after onCreate has bound the views, since it writes to them directly. Type 1 shows
     * the server-error text and logs no event.
     */
    public void initView(int errorType) {
        // show error message on dialog_rest_api_failed
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(App.getInstance().getCurrentActivity(), "Error page", RestApiFailedDialog.class.getSimpleName());
        switch (errorType) {
            case 0:
                imgErrorIcon.setImageResource(R.drawable.ic_no_internet_connection);
                txtErrorTitle.setText(context.getString(R.string.error_no_internet_title));
                txtErrorContent.setText(context.getString(R.string.error_no_internet_content));
                Bundle noInternetEvent = new Bundle();
                noInternetEvent.putString("Type", "No Internet Connection Error");
                analytics.logEvent("gajino_error", noInternetEvent);
                break;
            case 1:
                imgErrorIcon.setImageResource(R.drawable.ic_server_error);
                txtErrorTitle.setText(context.getString(R.string.error_server_title));
                txtErrorContent.setText(context.getString(R.string.error_server_content));
                msg = context.getString(R.string.error_server_content);
                break;
            // Any other type reuses the no-internet visuals but logs the type "Others", so
            // analytics can tell it apart from type 0.
            default:
                imgErrorIcon.setImageResource(R.drawable.ic_no_internet_connection);
                txtErrorTitle.setText(context.getString(R.string.error_no_internet_title));
                txtErrorContent.setText(context.getString(R.string.error_no_internet_content));
                Bundle otherErrorEvent = new Bundle();
                otherErrorEvent.putString("Type", "Others");
                analytics.logEvent("gajino_error", otherErrorEvent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_retry:
                // A visible spinner means a retry is already running, so taps are ignored until
                // showLoading(false) is called.
                if (pbLoading.getVisibility() != View.VISIBLE) {
                    showLoading(true); // start refresh frag
                    FragmentActivity activity = App.getInstance().getCurrentActivity();
                    Fragment lastFragment = CommonUtils.getLastFragment();
                    if (lastFragment instanceof PhoneFragment) {
                        ((PhoneFragment) lastFragment).startLogin();
                    } else if (lastFragment instanceof InvoiceFragment) {
                        ((InvoiceFragment) lastFragment).reload();
                        FailureDialog.getInstance().dismiss();
                    } else {
                        // Detaching and reattaching the same fragment in one transaction tears
                        // down and recreates its view, rerunning its view setup.
                        // commitAllowingStateLoss avoids the exception thrown when the state has
                        // already been saved.
                        if (lastFragment != null)
                            activity.getSupportFragmentManager().beginTransaction().detach(lastFragment).attach(lastFragment).commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.btn_close:
                closeFragment(); // go back - check and destroy
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this is
        // called after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rest_api_failed);
        // Stretches the window to full screen after the content is set, and requireNonNull fails
        // fast if the dialog has no window.
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout retryLayout = findViewById(R.id.ll_retry);
        txtErrorTitle = findViewById(R.id.txt_error_title);
        txtErrorContent = findViewById(R.id.txt_error_content);
        ImageView btnClose = findViewById(R.id.btn_close);
        imgErrorIcon = findViewById(R.id.img_error_icon);
        imgRefresh = findViewById(R.id.img_refresh);
        pbLoading = findViewById(R.id.pb_loading);

        // set listeners
        btnClose.setOnClickListener(this);
        retryLayout.setOnClickListener(this);

        // The back key and outside touches do not dismiss the dialog, so only the close and retry
        // actions act on it.
        setCancelable(false);
        initView(errorType);
    }

    /**
     * Swaps the refresh icon and the spinner; onClick reads the spinner's visibility as the busy
     * state.
     */
    public void showLoading(boolean isLoading) {
        imgRefresh.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the server-error text only when errorType was 1; otherwise msg is null.
     */
    public void showToast() {
        CommonUtils.showCustomToast(getContext(), msg);
    }

}
