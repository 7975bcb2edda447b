/*
 * Holds direct references to the eight views of the item_video_service_detail_type_4 layout.
 * Besides the title, arrow and colour image, these include a CardView, a nested RecyclerView and
 * an ExpandableLayout, along with the surrounding RelativeLayout and LinearLayout. Static
 * overloads inflate the layout or bind a view already inflated from it. The component-free
 * overloads pass DataBindingUtil's default component to the deprecated overloads, which hand the
 * layout id to ViewDataBinding and cast the result to this type. A concrete subclass supplies all
 * eight views through the protected constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ItemVideoServiceDetailType4Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImg;

  @NonNull
  public final CardView cardViewItem;

  @NonNull
  public final ImageView chapterImageViewColor;

  @NonNull
  public final RecyclerView childRecyclerview;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final RelativeLayout layoutSubject;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final AppCompatTextView txtTitleSubject;

  /**
   * Assigns the eight views once. The parameters are typed by view class, so a subclass that
   * passes a found view in the wrong position fails with a ClassCastException at its cast rather
   * than silently mixing fields.
   */
  protected ItemVideoServiceDetailType4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowImg, CardView cardViewItem,
      ImageView chapterImageViewColor, RecyclerView childRecyclerview,
      ExpandableLayout expandableLayout, RelativeLayout layoutSubject, LinearLayout parent,
      AppCompatTextView txtTitleSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.cardViewItem = cardViewItem;
    this.chapterImageViewColor = chapterImageViewColor;
    this.childRecyclerview = childRecyclerview;
    this.expandableLayout = expandableLayout;
    this.layoutSubject = layoutSubject;
    this.parent = parent;
    this.txtTitleSubject = txtTitleSubject;
  }

  @NonNull
  public static ItemVideoServiceDetailType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root. false leaves it unattached, and root,
    // which may be null, only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, the values the component overload below
    // passes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoServiceDetailType4Binding bind(@NonNull View view) {
    // The view must be the root of this layout, since the component overload casts the returned
    // binding to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if ViewDataBinding produced this layout's binding, so the layout id
    // and the target type must agree.
    return (ItemVideoServiceDetailType4Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType4Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_service_detail_type_4, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemVideoServiceDetailType4Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemVideoServiceDetailType4Binding)bind(component, view, R.layout.item_video_service_detail_type_4);
  }
}
