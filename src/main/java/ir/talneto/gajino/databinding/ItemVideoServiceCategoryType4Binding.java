/*
 * Holds direct references to the six views of the item_video_service_category_type_4 layout, two
 * of which are ImageViews, chapterImageView and imageView. It also provides static ways to inflate
 * the layout or bind an existing view. The component-free overloads take DataBindingUtil's default
 * component and forward it to the deprecated overloads. Those overloads call ViewDataBinding with
 * the layout id and cast the result to this class, and a concrete subclass fills the fields
 * through the protected constructor.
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

public abstract class ItemVideoServiceCategoryType4Binding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView chapterImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final TextView txtTitle;

  /**
   * The two ImageView parameters sit next to each other, so a subclass must pass them in this
   * exact order, chapterImageView first and then imageView, or the fields end up swapped.
   */
  protected ItemVideoServiceCategoryType4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, ImageView chapterImageView,
      ImageView imageView, TextView txtDescription, TextView txtMore, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.chapterImageView = chapterImageView;
    this.imageView = imageView;
    this.txtDescription = txtDescription;
    this.txtMore = txtMore;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemVideoServiceCategoryType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the new layout to root only when attachToRoot is true. Otherwise root, which may be
    // null, is used just for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceCategoryType4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the same null root and false attach flag that the component
    // overload below passes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceCategoryType4Binding bind(@NonNull View view) {
    // Attaches to a view that was already inflated from this layout; the cast in the component
    // overload relies on that.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoServiceCategoryType4Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoServiceCategoryType4Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_4, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceCategoryType4Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemVideoServiceCategoryType4Binding)bind(component, view, R.layout.item_video_service_category_type_4);
  }
}
