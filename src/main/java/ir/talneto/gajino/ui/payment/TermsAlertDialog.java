/*
 * Shows a block of text in a scrolling dialog with rounded top corners and a close button.
 * TermsAlertDialog.Builder collects a Context and the text, and create() passes both to the
 * private constructor, so the builder is the only way to make one. The text is placed on the view
 * once onCreate inflates the layout, and the window is sized from the device size.
 */
package ir.talneto.gajino.ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

public class TermsAlertDialog extends Dialog implements View.OnClickListener {


    private String content;

    private TermsAlertDialog(Builder alertBuilder) {
        super(alertBuilder.context);
        content = alertBuilder.content;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close_dialog) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_terms_alert);

        RelativeLayout mContentLayout = findViewById(R.id.rl_content);
        RoundRectView mTopLayout = findViewById(R.id.rl_top);
        ImageView mImgCloseDialog = findViewById(R.id.img_close_dialog);
        TextView mContent = findViewById(R.id.tv_content);
        NestedScrollView mScrollViewContentTermsAndCondition = findViewById(R.id.nsv_content);

        mImgCloseDialog.setOnClickListener(this);
        // The body and the top strip share the same 20 responsive-dp radius so their corners line
        // up.
        new Shadow().setCornerRadius(UiUtil.getResponsiveSizeInDP(20.0F)).setBackgroundColor(getContext(), R.color.white).setAsBackgroundOf(mContentLayout);
        mTopLayout.setTopLeftRadiusDp(UiUtil.getResponsiveSizeInDP(20.0F));
        mTopLayout.setTopRightRadiusDp(UiUtil.getResponsiveSizeInDP(20.0F));

        mContent.setText(content);
        // With nested scrolling off, the scroll view does not hand its scrolls to a parent.
        mScrollViewContentTermsAndCondition.setNestedScrollingEnabled(false);
        UiUtil.setResponsiveSize(mContentLayout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        if (getWindow() != null) {
            // Shrinks the window by 100 of height and 50 of width, each converted with getPx. If
            // getPx(100) gives 300 on a screen 2000 pixels tall, the height is 1700.
            int height = UiUtil.getDeviceHeight(getWindow().getWindowManager(), App.getInstance().getCurrentActivity()) - UiUtil.getPx(100.0F);
            int width = UiUtil.getDeviceWidth(getWindow().getWindowManager()) - UiUtil.getPx(50.0F);
            getWindow().setLayout(width, height);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonUtils.setCurrentAnalyticsScreen("Payment TermsDialog", TermsAlertDialog.class);
    }

    public static class Builder {
        private String content;
        private Context context;

        /**
         * Optional. Without it the TextView receives null, which it shows as empty text.
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public TermsAlertDialog create() {
            return new TermsAlertDialog(this);
        }
    }
}
