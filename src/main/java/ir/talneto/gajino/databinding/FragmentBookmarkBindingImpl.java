/*
 * Connects the bookmark screen's inflated layout to typed view references and accepts a fragment
 * and a view model, though nothing here reads them. The public constructor has mapBindings collect
 * the views into a five-slot array, and the private constructor casts those slots into the
 * superclass fields. mDirtyFlags only records whether a pass is pending: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it without touching any view.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentBookmarkBindingImpl extends FragmentBookmarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0, the root
        // LinearLayout, is not listed, and slot 2 is keyed by a literal id number rather than an R
        // constant.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_widget, 1);
        sViewsWithIds.put(2131297847, 2);
        sViewsWithIds.put(R.id.bookmarRecyclerView, 3);
        sViewsWithIds.put(R.id.progress_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBookmarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBookmarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 4 = fragment, 7 = viewModel
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.bookmark.BookmarkFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.bookmark.BookmarkViewModel) variable);
        }
        else {
            // Ids other than 4 and 7 return false; a value of the wrong type for 4 or 7 fails the
            // cast instead.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.bookmark.BookmarkFragment Fragment) {
        // Only the reference is stored, with no dirty bit or rebind request, because
        // executeBindings reads neither variable.
        this.bookmarkFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.bookmark.BookmarkViewModel ViewModel) {
        this.bookmarkViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so nothing is observed and no change
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
