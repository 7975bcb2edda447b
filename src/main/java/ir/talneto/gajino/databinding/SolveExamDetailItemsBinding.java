/*
 * Holds the icon, the layout's RelativeLayout root and the subject text of a solve-exam detail
 * row. The subclass passes all three through the constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolveExamDetailItemsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * This is the layout's top view itself, not a child; the subclass passes slot 0 here.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView solveSubject;

  protected SolveExamDetailItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout root, TextView solveSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.solveSubject = solveSubject;
  }
}
