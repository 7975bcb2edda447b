/*
 * Presents a title-less dialog with optional title and content text and two buttons, and it cannot
 * be cancelled. The nested Builder collects the context, the texts and two no-argument listeners.
 * Its create() passes the Builder to the private constructor, which copies those values. onCreate
 * later inflates dialog_continue_exam, applies the texts and styles the card and buttons with
 * Shadow backgrounds. Either button calls its listener, if one is set, and then dismisses the
 * dialog if it is still showing. Responsive sizing is deferred until the window is attached.
 */
package ir.talneto.gajino.ui.onlineexam.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

public class UncompletedExamDialog extends Dialog implements View.OnClickListener {
    private String content, title;
    private RelativeLayout rlContent;
    private onViewClickListener onPositiveClickListener, onNegativeClickListener;

    /**
     * Dialog.show() runs onCreate and onStart before adding the window, so rlContent has already
     * been found when this sizing runs.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        UiUtil.setResponsiveSize(rlContent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            // The positive listener runs before the isShowing() check. It may therefore dismiss
            // the dialog itself or open other UI, and the check then skips a second dismiss.
            case R.id.btn_done:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onClickListener();
                }if (isShowing()) {
                    dismiss();
                }
                break;

            // Mirrors the done branch, so both choices end with the dialog closed whether or not a
            // listener is set.
            case R.id.btn_cancel:
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClickListener();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_continue_exam);

        rlContent = findViewById(R.id.rl_content);

        RoundRectView rlTop = findViewById(R.id.rl_top);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView btnOk = findViewById(R.id.btn_done);
        TextView btnCancel = findViewById(R.id.btn_cancel);

        // The card corners use a responsive size of 45 dp and the buttons 20 dp. The same 45 is
        // applied below to rlTop's top corners, so the header follows the card's rounded top.
        new Shadow().setCornerRadius(UiUtil.getResponsiveSizeInDP(45)).setBackgroundColor(getContext(), R.color.white).setAsBackgroundOf(rlContent);
        new Shadow().setCornerRadius(UiUtil.getResponsiveSizeInDP(20)).setBackgroundColor(getContext(), R.color.rose).setAsBackgroundOf(btnOk);
        new Shadow().setCornerRadius(UiUtil.getResponsiveSizeInDP(20)).setBackgroundColor(getContext(), R.color.wild_blue_yonder).setAsBackgroundOf(btnCancel);

        rlTop.setTopLeftRadiusDp(UiUtil.getResponsiveSizeInDP(45));
        rlTop.setTopRightRadiusDp(UiUtil.getResponsiveSizeInDP(45));

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the layout's own text
        // in place. An empty string therefore does not blank the view.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Back presses and outside touches cannot close the dialog, so its two buttons are the
        // only way out it offers.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: UncompletedExamDialog", UncompletedExamDialog.class);
    }

    /**
     * The callbacks take no arguments, so the caller tells the two choices apart only by which
     * listener it registered.
     */
    public interface onViewClickListener {
        void onClickListener();

    }

    /**
     * Reachable only through Builder.create(). Texts and listeners may be null, and onCreate and
     * onClick check for that before using them.
     */
    private UncompletedExamDialog(Builder builder) {
        super(builder.context);
        this.content = builder.content;
        this.title = builder.title;
        this.onPositiveClickListener = builder.onPositiveClickListener;
        this.onNegativeClickListener = builder.onNegativeClickListener;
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

        public UncompletedExamDialog create() {
            return new UncompletedExamDialog(this);
        }


        public UncompletedExamDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public UncompletedExamDialog.Builder setOnNegativeClickListener(onViewClickListener onNegativeClickListener) {
            this.onNegativeClickListener = onNegativeClickListener;
            return this;
        }

        public UncompletedExamDialog.Builder setOnPositiveClickListener(onViewClickListener onPositiveClickListener) {
            this.onPositiveClickListener = onPositiveClickListener;
            return this;
        }

        public UncompletedExamDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
