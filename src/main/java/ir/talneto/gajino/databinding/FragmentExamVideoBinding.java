/*
 * Abstract binding for the exam video layout that combines public view fields, two bindable
 * variables and static factories that inflate or bind R.layout.fragment_exam_video. Every factory
 * ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with that layout id, and the
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Only
 * playerFrameLayout is declared @NonNull; the other twelve views are @Nullable, so callers must
 * null-check them before use.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.examnight.ExamNightFragment;
import ir.talneto.gajino.ui.examnight.ExamNightViewModel;
import ir.talneto.gajino.widget.DynamicHeightViewPager;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

public abstract class FragmentExamVideoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout playerFrameLayout;
    /**
     * The order in which fields are declared differs from the constructor's order; the constructor
     * assigns by name, so only argument position matters to callers.
     */
    @Nullable
    public final ProgressLayout progressBar3;
    @Nullable
    public final AppCompatTextView tvDescription;
    @Nullable
    public final AppCompatTextView tvExamMediaTitle;
    @Nullable
    public final AppCompatTextView tvTime;
    @Nullable
    public final ConstraintLayout container;
    @Nullable
    public final ConstraintLayout nestedConstraintLayout;
    @Nullable
    public final NestedScrollView nestedScrollView;
    @Nullable
    public final RecyclerView recyclerView;
    @Nullable
    public final RelativeLayout rlSlider;
    @Nullable
    public final LinearLayout sliderDots;
    @Nullable
    public final ToolBar toolbar;
    @Nullable
    public final DynamicHeightViewPager vpSlider;
    /**
     * Bindable variables. Each subclass decides whether setting one triggers a rebind; the
     * landscape binding never rebinds.
     */
    @Bindable
    protected ExamNightFragment mFragment;
    @Bindable
    protected ExamNightViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register LiveData into
     * (6 for portrait, 0 for landscape). The views arrive in alphabetical order, not layout order,
     * so argument positions must match exactly.
     */
    protected FragmentExamVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout container, ConstraintLayout nestedConstraintLayout, NestedScrollView nestedScrollView,
                                       FrameLayout playerFrameLayout, ProgressLayout progressBar3, RecyclerView recyclerView, RelativeLayout rlSlider,
                                       LinearLayout sliderDots, ToolBar toolbar, AppCompatTextView tvDescription, AppCompatTextView tvExamMediaTitle,
                                       AppCompatTextView tvTime, DynamicHeightViewPager vpSlider) {
        // The parent allocates one observer slot per local field from this count, and a subclass's
        // onFieldChange ids index into those slots.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores its argument as given; a null argument leaves the matching
        // @Nullable field null.
        this.container = container;
        this.nestedConstraintLayout = nestedConstraintLayout;
        this.nestedScrollView = nestedScrollView;
        this.playerFrameLayout = playerFrameLayout;
        this.progressBar3 = progressBar3;
        this.recyclerView = recyclerView;
        this.rlSlider = rlSlider;
        this.sliderDots = sliderDots;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvExamMediaTitle = tvExamMediaTitle;
        this.tvTime = tvTime;
        this.vpSlider = vpSlider;
    }

    /**
     * The view must be the root of fragment_exam_video, or the returned binding will not be
     * of this type.
     */
    public static FragmentExamVideoBinding bind(@NonNull View view) {
        // Binds an already inflated view instead of inflating a new one, passing the default
        // component, which stays null unless the app registers one with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExamVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // component may be null; it is passed to the binding as its binding component.
        return (FragmentExamVideoBinding) ViewDataBinding.bind(component, view, R.layout.fragment_exam_video);
    }

    @NonNull
    public static FragmentExamVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the deprecated overload with the default component; use the three-argument
        // form when the parent's layout params matter.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout params, and the caller adds the view
     * later.
     */
    @NonNull
    public static FragmentExamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root before
        // the binding is returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentExamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        // The concrete class returned depends on the layout resource the inflater resolves, which
        // is why the result is cast to this abstract type.
        return (FragmentExamVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exam_video, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentExamVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the inflated root gets no parent layout params and is not attached.
        return (FragmentExamVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_exam_video, null, false, component);
    }

    @Nullable
    public ExamNightFragment getFragment() {
        // Returns the mFragment field, which is null until a subclass sets it.
        return mFragment;
    }

    public abstract void setFragment(@Nullable ExamNightFragment fragment);

    @Nullable
    public ExamNightViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ExamNightViewModel viewModel);
}
