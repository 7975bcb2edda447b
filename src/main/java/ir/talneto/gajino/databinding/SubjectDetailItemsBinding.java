/*
 * Gives typed, non-null access to the four views of a subject detail row: an icon, two text views
 * and a RelativeLayout. Subclasses look up the views and pass them to the protected constructor,
 * which stores each one once.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SubjectDetailItemsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView subjectTitle;

  /**
   * The RelativeLayout field root is kept apart from _root, which is the View passed on to
   * ViewDataBinding.
   */
  protected SubjectDetailItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout root, TextView subject, TextView subjectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
    this.subject = subject;
    this.subjectTitle = subjectTitle;
  }
}
