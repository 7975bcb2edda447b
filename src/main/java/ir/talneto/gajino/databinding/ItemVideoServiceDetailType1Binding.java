/*
 * Holds direct references to the four views of the item_video_service_detail_type_1 layout: an
 * arrow image, the root RelativeLayout, an inner LinearLayout and a title text. Static overloads
 * either inflate that layout or bind a view already built from it. The component-free overloads
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads. Those
 * overloads pass the layout id to ViewDataBinding and cast the returned binding, and a concrete
 * subclass fills the fields through the protected constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class ItemVideoServiceDetailType1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final RelativeLayout layoutSubject;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView txtTitleSubject;

  /**
   * Assigns each view once; the subclass decides which found view goes into which parameter, so
   * the parameter order here is the contract.
   */
  protected ItemVideoServiceDetailType1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImg, RelativeLayout layoutSubject, LinearLayout parent,
      TextView txtTitleSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.layoutSubject = layoutSubject;
    this.parent = parent;
    this.txtTitleSubject = txtTitleSubject;
  }

  @NonNull
  public static ItemVideoServiceDetailType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root may be null and only supplies layout parameters; when true,
    // the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false, which is what the
    // component overload below passes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType1Binding bind(@NonNull View view) {
    // The cast in the component overload requires the view to come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoServiceDetailType1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_1, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType1Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType1Binding)bind(component, view, R.layout.item_video_service_detail_type_1);
  }
}
