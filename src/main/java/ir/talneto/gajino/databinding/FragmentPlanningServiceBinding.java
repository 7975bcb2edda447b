/*
 * Declares the view holder for the planning service screen. It holds the nine views of
 * R.layout.fragment_planning_service as non-null final fields, one bindable fragment variable, and
 * static factories that inflate or bind that layout. The factories route through
 * ViewDataBinding.bind or inflateInternal, which return a concrete subclass. That subclass passes
 * the views to the protected constructor and implements setFragment.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.planningservice.PlanningServiceFragment;

public abstract class FragmentPlanningServiceBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView content;
    @NonNull
    public final AppCompatButton goBtn;
    @NonNull
    public final AppCompatImageView img;
    @NonNull
    public final AppCompatTextView item1;
    @NonNull
    public final AppCompatTextView item2;
    @NonNull
    public final AppCompatTextView item3;
    /**
     * Typed as a plain View, so callers need a cast to reach anything more specific.
     */
    @NonNull
    public final View searchWidget;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView title2;
    /**
     * The only bindable variable; this binding holds no view model.
     */
    @Bindable
    protected PlanningServiceFragment fragment;

    /**
     * Called by a subclass with views taken from the inflated layout; _localFieldCount is the
     * number of observable slots that subclass registers.
     */
    protected FragmentPlanningServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ScrollView content, AppCompatButton goBtn, AppCompatImageView img, AppCompatTextView item1,
                                             AppCompatTextView item2, AppCompatTextView item3, View searchWidget, AppCompatTextView title,
                                             AppCompatTextView title2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.goBtn = goBtn;
        this.img = img;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.searchWidget = searchWidget;
        this.title = title;
        this.title2 = title2;
    }

    /**
     * Binds a view already inflated from R.layout.fragment_planning_service, using the default
     * binding component.
     */
    public static FragmentPlanningServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlanningServiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the library maps this layout id to a subclass of this type.
        return (FragmentPlanningServiceBinding) ViewDataBinding.bind(component, view, R.layout.fragment_planning_service);
    }

    @NonNull
    public static FragmentPlanningServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload further down, which inflates with no parent and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlanningServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the new hierarchy is added to root;
        // otherwise root is left unchanged.
        return (FragmentPlanningServiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentPlanningServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root is not attached to any container.
        return (FragmentPlanningServiceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_planning_service, null, false, component);
    }

    @Nullable
    public PlanningServiceFragment getFragment() {
        // Returns whatever setFragment last stored, or null before any call.
        return fragment;
    }

    /**
     * Abstract so the subclass decides whether a new fragment marks the binding dirty and requests
     * a rebind.
     */
    public abstract void setFragment(@Nullable PlanningServiceFragment fragment);
}
