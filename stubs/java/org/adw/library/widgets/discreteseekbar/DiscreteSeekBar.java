// Stand-in for AnderWeb's DiscreteSeekBar (not served here): only the members the app calls. A plain SeekBar inside,
// with a range from min to max (both included) and the listener told of every change, whether from the user or not.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar seekBar;
    private int min = 0;
    private int max = 100;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no dsb_min, dsb_max or dsb_value attributes from the layout, so it always
     * starts at 0..100 with progress 0, unlike the library, which takes them from XML.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(DiscreteSeekBar.this, min + progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return min + seekBar.getProgress();
    }

    /** Values outside min..max are clamped. */
    public void setProgress(int progress) {
        seekBar.setProgress(Math.max(min, Math.min(max, progress)) - min);
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        setRange(min, Math.max(min, max));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        setRange(Math.min(min, max), max);
    }

    private void setRange(int newMin, int newMax) {
        int progress = getProgress();
        min = newMin;
        max = newMax;
        seekBar.setMax(max - min);
        setProgress(progress);
    }
}
