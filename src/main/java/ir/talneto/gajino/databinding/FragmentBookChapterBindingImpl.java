/*
 * Concrete binding for fragment_book_chapter. It maps the inflated tree into an array, passes the
 * matching entries to the abstract parent's constructor, and keeps a dirty-flag word that drives
 * the rebind cycle. invalidateAll marks the binding dirty and asks for a rebind, and
 * executeBindings then clears the flags without writing to any view. The two setters only store
 * their variable, and since no observable field is watched, onFieldChange always reports no
 * change.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentBookChapterBindingImpl extends FragmentBookChapterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.search_widget, 1);
    sViewsWithIds.put(R.id.book_summary_layout, 2);
    sViewsWithIds.put(R.id.book_title_txt, 3);
    sViewsWithIds.put(R.id.frm_img, 4);
    sViewsWithIds.put(R.id.img_book_cover, 5);
    sViewsWithIds.put(R.id.grade_field_txt, 6);
    sViewsWithIds.put(R.id.series_txt, 7);
    sViewsWithIds.put(R.id.authors_layout, 8);
    sViewsWithIds.put(R.id.authors_txt, 9);
    sViewsWithIds.put(R.id.label, 10);
    sViewsWithIds.put(R.id.problem_report, 11);
    sViewsWithIds.put(R.id.like_dislike, 12);
    sViewsWithIds.put(R.id.progress_layout, 13);
    sViewsWithIds.put(R.id.chapter_recycler_view, 14);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll runs; any nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentBookChapterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 15 is one root slot plus the 14 ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentBookChapterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count because nothing observable is tracked. Each cast must
    // match the type of the view with that id in the layout, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (ir.talneto.gajino.widget.CustomLikeDislike) bindings[12]
        , (ir.talneto.gajino.widget.CustomProblemReport) bindings[11]
        , (ir.talneto.gajino.widget.ProgressLayout) bindings[13]
        , (android.view.View) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // Marks the binding dirty right away so that a first executeBindings pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than adding bits. The lock keeps this write from interleaving
        // with the reset in executeBindings, and requestRebind runs after the lock is released.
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
    // 4: fragment variable, 7: view model variable
    if (4 == variableId) {
      // An object of another type makes this cast throw; null passes the cast and is stored.
      setFragment((ir.talneto.gajino.ui.bookchapter.BookChapterFragment) variable);
    }
    else if (7 == variableId) {
      setViewModel((ir.talneto.gajino.ui.bookchapter.BookChapterViewModel) variable);
    }
    else {
      // Any other id leaves the binding unchanged, and false tells the caller this binding has no
      // such variable.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFragment(@Nullable ir.talneto.gajino.ui.bookchapter.BookChapterFragment Fragment) {
    // Only stores the reference: no flag is set and executeBindings reads neither variable, so no
    // view changes as a result.
    this.bookChapterFragment = Fragment;
  }
  @Override
  public void setViewModel(@Nullable ir.talneto.gajino.ui.bookchapter.BookChapterViewModel ViewModel) {
    this.bookChapterViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 no field is observed, so there is never a change to report.
    return false;
  }
}
