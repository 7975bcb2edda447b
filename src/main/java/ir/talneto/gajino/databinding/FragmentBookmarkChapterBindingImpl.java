/*
 * Concrete binding for the bookmark chapter layout. mapBindings gathers seven views into a slot
 * array, and the private constructor casts five of them into the superclass's typed fields and
 * keeps the two containers privately. The fragment and view model setters only store references,
 * and executeBindings only clears the dirty flag, so no view is updated from these variables.
 * hasPendingBindings reports true from construction until the first executeBindings pass.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentBookmarkChapterBindingImpl extends FragmentBookmarkChapterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are the FrameLayout root and an inner LinearLayout and are not listed;
        // slots 2 to 6 are the views looked up by these ids, slot 3 by a literal id number.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_widget, 2);
        sViewsWithIds.put(2131297847, 3);
        sViewsWithIds.put(R.id.txtDescription, 4);
        sViewsWithIds.put(R.id.chapterRecyclerView, 5);
        sViewsWithIds.put(R.id.progress_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentBookmarkChapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the two containers plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBookmarkChapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in constructor order: 5 recycler view, 6 progress layout, 2 search
        // widget, 4 description and 3 title.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (ir.talneto.gajino.widget.ProgressLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Once mapBindings has resolved both containers, their tags are reset to null.
        this.mboundView1.setTag(null);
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
            setFragment((ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller that the variable id does not belong to this layout.
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterFragment Fragment) {
        // Both setters only store; neither marks a flag nor requests a rebind, because
        // executeBindings uses neither variable.
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.bookmark.bookmarkchapter.BookmarkChapterViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, which is why hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
