/*
 * Fills FragmentSolveExamBinding for the fragment_solve_exam layout by mapping the inflated tree
 * into three slots and passing them to the parent constructor. It has no variables or observed
 * fields. The dirty flag therefore only records that the first bind has not run yet, and
 * executeBindings just clears it.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;

public class FragmentSolveExamBindingImpl extends FragmentSolveExamBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are found by id; slot 0 is the root, found by its tag.
    sViewsWithIds.put(R.id.solvePlayerFrameLayout, 1);
    sViewsWithIds.put(R.id.solveExamRecycler, 2);
  }

  private long mDirtyFlags = -1L;

  public FragmentSolveExamBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the slot count: root, player frame and recycler.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentSolveExamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (FrameLayout) bindings[1]
        );
    // Clears the root's lookup tag before setRootTag stores this binding on it.
    this.rootSolve.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
      // Returns true for any id, though nothing is stored, since the layout declares no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
