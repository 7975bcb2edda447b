/*
 * Exposes typed handles to the six id-bearing views of the fragment_samim layout, along with
 * static entry points that either inflate that layout or attach to a tree already inflated. It
 * declares no bindable variables, so callers use it only to reach views. The concrete subclass
 * does the view lookup and the layout's rebinding, and the shorter inflate and bind forms pass the
 * default binding component to the fuller ones.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class FragmentSamimBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerSamim;

  @NonNull
  public final ImageView rectangleImage;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final ImageView samimIcon3;

  @NonNull
  public final ImageView samimOrganize;

  @NonNull
  public final ImageView samimTimer;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0 because this
   * layout observes nothing.
   */
  protected FragmentSamimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerSamim, ImageView rectangleImage, RelativeLayout relative,
      ImageView samimIcon3, ImageView samimOrganize, ImageView samimTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerSamim = containerSamim;
    this.rectangleImage = rectangleImage;
    this.relative = relative;
    this.samimIcon3 = samimIcon3;
    this.samimOrganize = samimOrganize;
    this.samimTimer = samimTimer;
  }

  @NonNull
  public static FragmentSamimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSamimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSamimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return ViewDataBinding.<FragmentSamimBinding>inflateInternal(inflater, R.layout.fragment_samim, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSamimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSamimBinding>inflateInternal(inflater, R.layout.fragment_samim, null, false, component);
  }

  public static FragmentSamimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSamimBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class registered for fragment_samim and casts it; the view is expected
    // to be the root of that layout.
    return (FragmentSamimBinding)bind(component, view, R.layout.fragment_samim);
  }
}
