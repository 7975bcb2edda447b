/*
 * Concrete binding for fragment_note. It casts the mapped view tree into the parent's four view
 * fields and tracks only whether a rebind is pending. The constructor maps the tree with
 * mapBindings, fills the parent fields and invalidates everything. executeBindings then just
 * clears the dirty flag. The fragment and view model setters store their values without scheduling
 * any update.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.ui.note.NoteViewModel;

public class FragmentNoteBindingImpl extends FragmentNoteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because no other binding layouts are included.
    sIncludes = null;
    // Slot 0 is the root, and the four ids take slots 1 through 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nestedScrollView, 1);
    sViewsWithIds.put(R.id.booksRecyclerView, 2);
    sViewsWithIds.put(R.id.chaptersRecyclerView, 3);
    sViewsWithIds.put(R.id.progressLayout, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * All bits are set until invalidateAll replaces the value with 4L in the constructor.
   */
  private long mDirtyFlags = -1L;

  public FragmentNoteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 5 covers the root plus four id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentNoteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A field count of 0 means nothing is observed. Slot 2 is booksRecyclerView and slot 3 is
    // chaptersRecyclerView, matching the table entries.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (ir.talneto.gajino.widget.ProgressLayout) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag after mapping. setRootTag then ties this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures that hasPendingBindings reports true until the first executeBindings run.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so change notifications never trigger a rebind.
    return false;
  }

  @Override
  public void setFragment(@Nullable NoteFragment Fragment) {
    this.mFragment = Fragment;
  }

  @Override
  public void setViewModel(@Nullable NoteViewModel ViewModel) {
    // Stores only, with no dirty bit and no rebind request.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 4 is the fragment variable, 7 the view model variable
      if (4 == variableId) {
          setFragment((NoteFragment) variable);
      }
      else if (7 == variableId) {
          setViewModel((NoteViewModel) variable);
      }
      else {
          // Other ids return false and leave state unchanged. A wrong object type for id 4 or 7
          // throws a ClassCastException.
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resets the pending state without updating any view.
        mDirtyFlags = 0;
    }
  }
}
