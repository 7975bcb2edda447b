/*
 * Exposes six view handles of the item_video_service_category_type_1_sub layout: the card, two
 * images and three texts. The layout declares no variables, so callers set content through these
 * fields directly. The static factories inflate the layout or wrap an existing view of it, and the
 * short overloads add DataBindingUtil's default component before delegating to inflateInternal or
 * bind with this layout id.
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

public abstract class ItemVideoServiceCategoryType1SubBinding extends ViewDataBinding {
  /**
   * The root view of the item, held as a MaterialCardView.
   */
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
   * The subclass passes each view already cast to its declared type; the fields are final, so
   * these references never change.
   */
  protected ItemVideoServiceCategoryType1SubBinding(Object _bindingComponent, View _root,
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
  public static ItemVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the item its layout params; attachToRoot chooses whether the item is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is inflated without a parent, so it has no parent layout params and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_1_sub, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoServiceCategoryType1SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null and false here are what keep the one-argument inflate's result detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_category_type_1_sub, null, false, component);
  }

  public static ItemVideoServiceCategoryType1SubBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoServiceCategoryType1SubBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast matches the binding type that bind returns for this layout id.
    return (ItemVideoServiceCategoryType1SubBinding)bind(component, view, R.layout.item_video_service_category_type_1_sub);
  }
}
