/*
 * Holds direct references to the five views of the item_video_service_category_type_3 layout and
 * gives static entry points that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument fills in DataBindingUtil's default component
 * and forwards to the matching deprecated overload. That overload passes the layout id to
 * ViewDataBinding and casts the result back to this type. A concrete subclass supplies the view
 * references through the protected constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.talneto.gajino.R;

public abstract class ItemVideoServiceCategoryType3Binding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView chapterImageView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores the views in the order the subclass passes them. The fields are final, so a binding
   * keeps the same views for its whole life, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ItemVideoServiceCategoryType3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, ImageView chapterImageView,
      TextView txtDescription, TextView txtMore, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.chapterImageView = chapterImageView;
    this.txtDescription = txtDescription;
    this.txtMore = txtMore;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemVideoServiceCategoryType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only lends
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceCategoryType3Binding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and attachToRoot false, as the
    // component overload below passes exactly those values.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceCategoryType3Binding bind(@NonNull View view) {
    // The view must come from this layout, because the result is cast to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoServiceCategoryType3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_3, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoServiceCategoryType3Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_3, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemVideoServiceCategoryType3Binding)bind(component, view, R.layout.item_video_service_category_type_3);
  }
}
