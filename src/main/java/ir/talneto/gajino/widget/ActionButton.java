/*
 * A FrameLayout that inflates a layout with a button and a progress bar, and gives the button a
 * rounded colored background through Shadow. Callers set the label with setActionButtonText and
 * call toggleWait to switch between a loading state and a clickable state.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.Shadow;

public class ActionButton extends FrameLayout {
    private Context context;
    private Button actionButton;
    private ProgressBar actionButtonProgressBar;

    public ActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.action_button, this);
        this.actionButton = findViewById(R.id.action_button_1);
        this.actionButtonProgressBar = findViewById(R.id.action_button_progress_bar);
        new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.Razzmatazz)).setAsBackgroundOf(actionButton);
    }

    public Button getActionButton() {
        return actionButton;
    }

    /**
     * Keeps the last label set, so toggleWait can restore it after blanking the button while
     * waiting.
     */
    private String actionButtonText = "";

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
        this.actionButton.setText(actionButtonText);
    }

    /**
     * Waiting shows the progress bar, clears the text and disables the button so it can't be
     * tapped again. Clearing waiting reverses all three and puts back the stored label.
     */
    public void toggleWait(boolean waiting) {
        if (waiting) {
            actionButtonProgressBar.setVisibility(View.VISIBLE);
            actionButton.setText("");
            actionButton.setEnabled(false);
        } else {
            actionButtonProgressBar.setVisibility(View.GONE);
            actionButton.setText(actionButtonText);
            actionButton.setEnabled(true);
        }
    }
}
