/*
 * Asks for confirmation in a title-less dialog with optional title and content text and two
 * buttons, done and cancel, each reporting to its own listener. The nested Builder gathers the
 * context, the texts and the listeners. Its create() hands the Builder to the private constructor,
 * which copies those values into fields that onCreate reads when the dialog is first shown. As a
 * result, Builder setters called after create() have no effect on that dialog. The dialog can be
 * cancelled by a back press or an outside touch, and cancelling that way calls neither listener.
 */
package ir.talneto.gajino.ui.onlineexam.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;

public class ExitExamAlertDialog extends Dialog implements View.OnClickListener {


    private onViewClickListener onPositiveClickListener, onNegativeClickListener;
    private boolean isExit = false;
    private String title, content;
    RelativeLayout rlContent;


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            // When a positive listener is set, it receives the literal "message" and the dialog
            // then closes. Without one, clicking done leaves the dialog open.
            case R.id.btn_done:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClickListener("message");
                    dismiss();
                } else if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClickListener(null);
                }
                break;

            // Cancel always dismisses the dialog. If a negative listener is set, it is called
            // first, with a null message.
            case R.id.btn_cancel:
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClickListener(null);
                }
                dismiss();
                break;


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_exam_alert);

        rlContent = findViewById(R.id.rl_content);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        // A null title or content keeps whatever text the layout defines, while an empty string
        // still replaces it with blank text.
        if (title != null) tvTitle.setText(title);
        if (content != null) tvContent.setText(content);
        TextView btnDone = findViewById(R.id.btn_done);
        TextView btnCancel = findViewById(R.id.btn_cancel);

        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // rlContent is looked up after setContentView, so the inflated content view exists by the
        // time it is resized here.
        UiUtil.setResponsiveSize(rlContent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: ExitExamDialog", ExitExamAlertDialog.class);
    }

    public interface onViewClickListener {
        void onClickListener(String message);

    }

    /**
     * Reachable only through Builder.create(). Every field may be null, and onCreate and onClick
     * both check for that before using them.
     */
    private ExitExamAlertDialog(Builder builder) {
        super(builder.context);
        this.onPositiveClickListener = builder.onPositiveClickListener;
        this.onNegativeClickListener = builder.onNegativeClickListener;
        this.title = builder.title;
        this.content = builder.content;
    }

    public static class Builder {
        private Context context;
        private String content;
        private String title;

        private onViewClickListener onPositiveClickListener;
        private onViewClickListener onNegativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ExitExamAlertDialog create() {
            return new ExitExamAlertDialog(this);
        }


        public ExitExamAlertDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public ExitExamAlertDialog.Builder setOnNegativeClickListener(onViewClickListener onNegativeClickListener) {
            this.onNegativeClickListener = onNegativeClickListener;
            return this;
        }

        public ExitExamAlertDialog.Builder setOnPositiveClickListener(onViewClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }


        public ExitExamAlertDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
