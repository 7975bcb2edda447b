/*
 * Gives typed access to the views of the all-books-in-series layout and carries two variables: a
 * view model and the hosting fragment. The static factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_all_book_in_series. The library then builds the concrete subclass, which finds
 * the views and passes them to the protected constructor. Getters read the protected fields
 * directly, while the matching setters are abstract, so the subclass decides whether a change
 * schedules a rebind.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookcustomization.AllBookInSeriesFragment;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentAllBookInSeriesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView bookRv;
    @NonNull
    public final ScrollView content;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final ProgressLayout progressLayout;
    @NonNull
    public final View toolbar;
    /**
     * Null until setViewModel runs; the subclass setter writes it and getViewModel hands it back
     * unchanged.
     */
    @Bindable
    protected BookCustomizationCategoryViewModel mViewModel;
    @Bindable
    protected AllBookInSeriesFragment mFragment;

    /**
     * Receives views already found in the inflated hierarchy; _localFieldCount sizes the base
     * class's table of observed fields, which a subclass fills by slot number.
     */
    protected FragmentAllBookInSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             RecyclerView bookRv, ScrollView content, RelativeLayout mainLayout, NestedScrollView nestedScrollView,
                                             ProgressLayout progressLayout, View toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookRv = bookRv;
        this.content = content;
        this.mainLayout = mainLayout;
        this.nestedScrollView = nestedScrollView;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
    }

    /**
     * When attachToRoot is false, root only lends layout parameters and the caller adds the
     * returned root view itself.
     */
    @NonNull
    public static FragmentAllBookInSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is neither attached nor given layout parameters
     * from a container.
     */
    @NonNull
    public static FragmentAllBookInSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view whose hierarchy already came from this layout; uses the default component like
     * the other short overloads.
     */
    public static FragmentAllBookInSeriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAllBookInSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_book_in_series, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentAllBookInSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_book_in_series, null, false, component);
    }

    /**
     * The cast is needed because ViewDataBinding.bind returns the general binding type chosen by
     * the layout id.
     */
    @Deprecated
    public static FragmentAllBookInSeriesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAllBookInSeriesBinding) ViewDataBinding.bind(component, view, R.layout.fragment_all_book_in_series);
    }

    @Nullable
    public AllBookInSeriesFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable AllBookInSeriesFragment fragment);

    @Nullable
    public BookCustomizationCategoryViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable BookCustomizationCategoryViewModel viewModel);
}
