/*
 * Binding for a dashboard tile with an icon image and its text label, plus one bindable data
 * variable holding a DashBoardBeanItem. Subclasses supply setData, and getData returns the last
 * stored item. The static inflate methods create the view with no parent attached.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.DashBoardBeanItem;

public abstract class DashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView iconText;

  @Bindable
  protected DashBoardBeanItem mData;

  protected DashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView iconText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconText = iconText;
  }

  /**
   * Implemented by the subclass; setVariable calls it for the data id.
   */
  public abstract void setData(@Nullable DashBoardBeanItem data);

  @Nullable
  public DashBoardBeanItem getData() {
    return mData;
  }

  @NonNull
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attach false: the returned root is not yet in any view hierarchy.
    return ViewDataBinding.<DashboardItemBinding>inflateInternal(inflater, R.layout.dashboard_item, null, false, component);
  }
}
