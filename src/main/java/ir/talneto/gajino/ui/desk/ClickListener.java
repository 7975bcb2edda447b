/*
 * Callback contract that reports a tapped or long-pressed view together with its list position.
 */
package ir.talneto.gajino.ui.desk;

import android.view.View;

public interface ClickListener
{
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
