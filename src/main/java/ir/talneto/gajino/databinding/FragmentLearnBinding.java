/*
 * Declares the typed handle to the learn layout: a buy button, two RecyclerViews, a player frame,
 * a ProgressLayout and an optional root container, all set once in the constructor. Static inflate
 * and bind methods reach ViewDataBinding with R.layout.fragment_learn, using the default binding
 * component unless one is given. FragmentLearnBindingImpl and FragmentLearnBindingLandImpl both
 * fill it, and only the first supplies rootContainer.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentLearnBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final RecyclerView learnDetailRecycler;

  @NonNull
  public final RecyclerView learnRecycler;

  /**
   * Nullable because FragmentLearnBindingLandImpl passes null here, so any code reading it must
   * check for null first.
   */
  @Nullable
  public final RelativeLayout rootContainer;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * rootContainer comes last in the parameters but is declared before playerFrame among the
   * fields, so subclasses must follow this parameter order.
   */
  protected FragmentLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBuy, RecyclerView learnDetailRecycler, RecyclerView learnRecycler,
      FrameLayout playerFrame, ProgressLayout progressLayout, RelativeLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuy = buttonBuy;
    this.learnDetailRecycler = learnDetailRecycler;
    this.learnRecycler = learnRecycler;
    this.playerFrame = playerFrame;
    this.progressLayout = progressLayout;
    this.rootContainer = rootContainer;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the tree is not added to it.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_learn, because the lookup is keyed by that layout id.
   */
  public static FragmentLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_learn, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_learn, null, false, component);
  }

  @Deprecated
  public static FragmentLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding returned by the base bind to this type.
    return (FragmentLearnBinding)bind(component, view, R.layout.fragment_learn);
  }
}
