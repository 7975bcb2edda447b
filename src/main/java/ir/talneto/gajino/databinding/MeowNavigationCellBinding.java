/*
 * Exposes the count text and icon of a navigation cell for a subclass that locates them. There are
 * no variables or inflate factories on this type.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class MeowNavigationCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The local field count passes straight to ViewDataBinding; the views come from the subclass.
   */
  protected MeowNavigationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.icon = icon;
  }
}
