/*
 * Holds direct references to the three views of the item_video_service_detail_type_3 layout: an
 * arrow image, the root RelativeLayout and a title text. Static overloads either inflate that
 * layout or bind a view already created from it. Overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones. The deprecated ones
 * give ViewDataBinding the layout id and cast the result to this class, while a concrete subclass
 * supplies the views via the protected constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class ItemVideoServiceDetailType3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final RelativeLayout layoutSubject;

  @NonNull
  public final TextView txtTitleSubject;

  /**
   * The fields are final and set once here, so a binding instance never switches to other views.
   */
  protected ItemVideoServiceDetailType3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImg, RelativeLayout layoutSubject,
      TextView txtTitleSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.layoutSubject = layoutSubject;
    this.txtTitleSubject = txtTitleSubject;
  }

  @NonNull
  public static ItemVideoServiceDetailType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the layout to root. A false one uses root, possibly null, only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, the same values the component overload below
    // passes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType3Binding bind(@NonNull View view) {
    // Works only on a view inflated from this layout, because the component overload casts the
    // binding to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoServiceDetailType3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_3, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_3, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType3Binding)bind(component, view, R.layout.item_video_service_detail_type_3);
  }
}
