/*
 * Declares the typed handle to the detail-video layout: one RecyclerView and its ConstraintLayout
 * root, both fixed at construction. Static inflate and bind methods pass
 * R.layout.fragment_leran_detail_video to ViewDataBinding, with the short overloads supplying the
 * default binding component. No variables are declared, so once a caller has inflated or bound the
 * layout, it only reads the two views.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

public abstract class FragmentLeranDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView learnDetailRecycler;

  /**
   * This field holds the layout's ConstraintLayout; it is unrelated to the root parameter of
   * inflate, which is the parent ViewGroup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Both views come from the caller already resolved and are only stored.
   */
  protected FragmentLeranDetailVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView learnDetailRecycler, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.learnDetailRecycler = learnDetailRecycler;
    this.root = root;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the tree is not added to it.
   */
  @NonNull
  public static FragmentLeranDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLeranDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_leran_detail_video, because the lookup is keyed by that
   * layout id.
   */
  public static FragmentLeranDetailVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLeranDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_leran_detail_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLeranDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_leran_detail_video, null, false, component);
  }

  @Deprecated
  public static FragmentLeranDetailVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding returned by the base bind to this type.
    return (FragmentLeranDetailVideoBinding)bind(component, view, R.layout.fragment_leran_detail_video);
  }
}
