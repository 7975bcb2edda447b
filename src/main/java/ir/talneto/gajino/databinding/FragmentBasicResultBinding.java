/*
 * Typed handle on the basic-result layout: an empty-state image and texts, two empty-state
 * containers, the content root and a workbook list, plus view-model and fragment variables. The
 * inflate and bind factories resolve R.layout.fragment_basic_result through the ViewDataBinding
 * helpers and return the subclass, which drives visibility and text from the view model. In that
 * subclass, llEmptyResult follows the view model's progress flag, while llEmptyState,
 * rvPrimaryWorkbook and txtEmptyState follow the exam's done flag and status.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultFragment;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultViewModel;

public abstract class FragmentBasicResultBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imgEmptyState;
    /**
     * Shown by the subclass while the view model's progress flag is true and hidden otherwise.
     */
    @NonNull
    public final LinearLayoutCompat llEmptyResult;
    @NonNull
    public final LinearLayoutCompat llEmptyState;
    @NonNull
    public final RelativeLayout rlContent;
    /**
     * Visible only once the view model's exam reports it is done; hidden when the exam or the view
     * model is null.
     */
    @NonNull
    public final RecyclerView rvPrimaryWorkbook;
    @NonNull
    public final TextView txtEmptyResult;
    /**
     * Receives one of two string resources, chosen in the subclass by the exam status.
     */
    @NonNull
    public final TextView txtEmptyState;
    @Bindable
    protected BasicResultViewModel mViewModel;
    @Bindable
    protected BasicResultFragment mFragment;

    /**
     * Seven views arrive already resolved; the subclass passes 1 as _localFieldCount because it
     * observes one LiveData.
     */
    protected FragmentBasicResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         AppCompatImageView imgEmptyState, LinearLayoutCompat llEmptyResult, LinearLayoutCompat llEmptyState,
                                         RelativeLayout rlContent, RecyclerView rvPrimaryWorkbook, TextView txtEmptyResult, TextView txtEmptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgEmptyState = imgEmptyState;
        this.llEmptyResult = llEmptyResult;
        this.llEmptyState = llEmptyState;
        this.rlContent = rlContent;
        this.rvPrimaryWorkbook = rvPrimaryWorkbook;
        this.txtEmptyResult = txtEmptyResult;
        this.txtEmptyState = txtEmptyState;
    }

    /**
     * Uses the default component; with attachToRoot false the caller attaches the returned root
     * view.
     */
    @NonNull
    public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBasicResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_basic_result, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentBasicResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_basic_result, null, false, component);
    }

    @Deprecated
    public static FragmentBasicResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentBasicResultBinding) ViewDataBinding.bind(component, view, R.layout.fragment_basic_result);
    }

    @Nullable
    public BasicResultFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable BasicResultFragment fragment);

    @Nullable
    public BasicResultViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass implementation also marks bindings dirty and requests a rebind, so visibility
     * updates follow a new view model.
     */
    public abstract void setViewModel(@Nullable BasicResultViewModel viewModel);
}
