/*
 * Exposes the all-bookmarks layout's list, progress indicator and search widget as typed fields,
 * with a view model and a fragment as bindable variables. Callers get an instance through inflate
 * or bind, each of which resolves R.layout.fragment_all_bookmarks through the ViewDataBinding
 * helpers and gets back the subclass that fills these fields. Only the getters are implemented
 * here; setting a variable goes through the subclass.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment;
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentAllBookmarksBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView allBookmarksRecyclerView;
    @NonNull
    public final ProgressLayout progressLayout;
    /**
     * Declared as a plain View, so code that needs the widget's own type has to cast it.
     */
    @NonNull
    public final View searchWidget;
    @Bindable
    protected AllBookmarksViewModel mViewModel;
    @Bindable
    protected AllBookmarksFragment mFragment;

    /**
     * Only three views are kept as public fields; any other views the subclass resolves stay
     * private to it.
     */
    protected FragmentAllBookmarksBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView allBookmarksRecyclerView, ProgressLayout progressLayout, View searchWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allBookmarksRecyclerView = allBookmarksRecyclerView;
        this.progressLayout = progressLayout;
        this.searchWidget = searchWidget;
    }

    /**
     * Shortcut that passes DataBindingUtil.getDefaultComponent() to the deprecated overload below.
     */
    @NonNull
    public static FragmentAllBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAllBookmarksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAllBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_bookmarks, root, attachToRoot, component);
    }

    /**
     * Fixes root to null and attachToRoot to false, so the caller must add the result to a parent.
     */
    @NonNull
    @Deprecated
    public static FragmentAllBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_bookmarks, null, false, component);
    }

    /**
     * Returns the binding for a view already inflated from this layout; the cast narrows the
     * library's general return type.
     */
    @Deprecated
    public static FragmentAllBookmarksBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAllBookmarksBinding) ViewDataBinding.bind(component, view, R.layout.fragment_all_bookmarks);
    }

    @Nullable
    public AllBookmarksFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable AllBookmarksFragment fragment);

    @Nullable
    public AllBookmarksViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AllBookmarksViewModel viewModel);
}
