/*
 * Holds typed references to the six views of a notification row: an arrow image, an expandable
 * section, a subject header and three text views. Callers reach these views as fields instead of
 * looking them up by ID. The subclass finds the views, and this constructor hands the root and
 * field count to ViewDataBinding and stores each view once.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class NotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImg;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final RelativeLayout layoutSubject;

  @NonNull
  public final AppCompatTextView txtMessageNotification;

  @NonNull
  public final AppCompatTextView txtTimeNotification;

  @NonNull
  public final AppCompatTextView txtTitleNotification;

  /**
   * Views are assigned by position, so a subclass must pass them in exactly this parameter order
   * or a field receives the wrong view.
   */
  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImg, ExpandableLayout expandableLayout, RelativeLayout layoutSubject,
      AppCompatTextView txtMessageNotification, AppCompatTextView txtTimeNotification,
      AppCompatTextView txtTitleNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.expandableLayout = expandableLayout;
    this.layoutSubject = layoutSubject;
    this.txtMessageNotification = txtMessageNotification;
    this.txtTimeNotification = txtTimeNotification;
    this.txtTitleNotification = txtTitleNotification;
  }
}
