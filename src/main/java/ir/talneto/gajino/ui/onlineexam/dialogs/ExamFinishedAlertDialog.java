/*
 * Shows a title-less dialog that cannot be cancelled, with one view, btn_basic_result, that passes
 * its click to a listener supplied through the nested Builder. The Builder holds a Context and the
 * positive listener. Its create() passes the Builder to the private constructor, which copies the
 * listener into a final field. The layout is inflated later, in onCreate, when the dialog is first
 * shown. A click never dismisses the dialog itself, so whoever owns the listener decides when it
 * closes.
 */
package ir.talneto.gajino.ui.onlineexam.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.CommonUtils;

public class ExamFinishedAlertDialog extends Dialog implements View.OnClickListener {

    private final onViewClickListener onPositiveClickListener;
    private boolean isResponsiveApplied = false;

    /**
     * Dispatches on the view id, and only the result button is wired. With no listener set, the
     * click does nothing and the dialog stays open, because back presses and outside touches are
     * blocked as well.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_basic_result:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClickListener();
                }
                break;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exam_finished_alert);

        TextView btnBasic = findViewById(R.id.btn_basic_result);

        btnBasic.setOnClickListener(this);

        // Back presses and outside touches cannot close the dialog, so the button's listener is
        // the only way out the dialog offers.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the analytics screen every time the dialog becomes visible, not only when it is
        // first created.
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: FinishDialog", ExamFinishedAlertDialog.class);
        if (!this.isResponsiveApplied) {
            this.isResponsiveApplied = true;
        }
    }

    public interface onViewClickListener {
        void onClickListener();
    }

    /**
     * Reachable only through Builder.create(). The Builder's context goes to Dialog's constructor,
     * and the listener may be null.
     */
    private ExamFinishedAlertDialog(Builder builder) {
        super(builder.context);
        this.onPositiveClickListener = builder.onPositiveClickListener;
    }

    public static class Builder {
        private Context context;

        private onViewClickListener onPositiveClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ExamFinishedAlertDialog create() {
            return new ExamFinishedAlertDialog(this);
        }

        public ExamFinishedAlertDialog.Builder setOnPositiveClickListener(onViewClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }


        public ExamFinishedAlertDialog.Builder setContent(String content) {
            return this;
        }

        public ExamFinishedAlertDialog.Builder setOnNegativeClickListener(onViewClickListener onNegativeClickListener) {
            return this;
        }

        public ExamFinishedAlertDialog.Builder setShowExitAsButton(boolean showExitAsButton) {
            return this;
        }

        public ExamFinishedAlertDialog.Builder setTitle(String title) {
            return this;
        }
    }
}
