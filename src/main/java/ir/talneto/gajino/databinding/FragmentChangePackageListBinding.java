/*
 * Holds typed references to the four views of the fragment_change_package_list layout and a
 * bindable PackageListViewModel, and offers static inflate and bind factories for that layout.
 * Each factory passes the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass implements setViewModel and keeps the views in step with the model. Callers inflate or
 * bind first, then set the view model so that bindings can run.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.profile.changepackage.PackageListViewModel;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

public abstract class FragmentChangePackageListBinding extends ViewDataBinding {

  @NonNull
  public final ProgressLayout progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final AppCompatTextView txtNoPackage;

  @Bindable
  protected PackageListViewModel mViewModel;

  protected FragmentChangePackageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressLayout progress, RecyclerView recyclerView, ToolBar toolbar,
      AppCompatTextView txtNoPackage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.txtNoPackage = txtNoPackage;
  }

  public abstract void setViewModel(@Nullable PackageListViewModel viewModel);

  @Nullable
  public PackageListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChangePackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and otherwise behaves like the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangePackageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangePackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentChangePackageListBinding>inflateInternal(inflater, R.layout.fragment_change_package_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangePackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangePackageListBinding>inflateInternal(inflater, R.layout.fragment_change_package_list, root, attachToRoot, component);
  }

  public static FragmentChangePackageListBinding bind(@NonNull View view) {
    // Wraps a view of this layout that is already inflated, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePackageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChangePackageListBinding)bind(component, view, R.layout.fragment_change_package_list);
  }
}
