/*
 * Finds 28 views by id plus the root LinearLayout, hands them to the
 * FragmentVideoServiceDetailBinding superclass as typed fields, and tracks whether a rebind is
 * pending. The static table maps each view id to a slot in a 29-entry array that mapBindings fills
 * from the inflated tree. The private constructor casts each slot and passes it on in the
 * superclass's parameter order. Fragment and view model are stored through setVariable or their
 * setters, but no view reads them here, so executeBindings only clears the dirty flag that
 * invalidateAll raises.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

  public class FragmentVideoServiceDetailBindingImpl extends FragmentVideoServiceDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
      sIncludes = null;
      // Slot 0 is kept for the root view, so ids start at slot 1; the highest slot, 28, is why the
      // array size passed to mapBindings is 29.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.search_widget, 1);
      sViewsWithIds.put(2131297788, 2);
      sViewsWithIds.put(2131296985, 3);
      sViewsWithIds.put(R.id.no_video_layout, 4);
      sViewsWithIds.put(R.id.nestedScrollView, 5);
      sViewsWithIds.put(R.id.video_layout, 6);
      sViewsWithIds.put(R.id.video_img, 7);
      sViewsWithIds.put(2131297397, 8);
      sViewsWithIds.put(R.id.playerLayout, 9);
      sViewsWithIds.put(R.id.playerFrameLayout, 10);
      sViewsWithIds.put(R.id.cardView_teacher, 11);
      sViewsWithIds.put(R.id.teacher_img_card, 12);
      sViewsWithIds.put(R.id.teacher_img, 13);
      sViewsWithIds.put(2131297847, 14);
      sViewsWithIds.put(R.id.txtTeacherName, 15);
      sViewsWithIds.put(R.id.teacher_info_layout, 16);
      sViewsWithIds.put(2131296388, 17);
      sViewsWithIds.put(2131297835, 18);
      sViewsWithIds.put(2131296811, 19);
      sViewsWithIds.put(R.id.teacher_info, 20);
      sViewsWithIds.put(R.id.chapter_image_view, 21);
      sViewsWithIds.put(R.id.cardView_item, 22);
      sViewsWithIds.put(2131297441, 23);
      sViewsWithIds.put(R.id.chapter_image_view_2, 24);
      sViewsWithIds.put(R.id.cardView_item_type_four, 25);
      sViewsWithIds.put(2131297442, 26);
      sViewsWithIds.put(R.id.download_pdf, 27);
      sViewsWithIds.put(2131297396, 28);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentVideoServiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the root's view tree and puts each view whose id is in sViewsWithIds at
      // its mapped slot; 29 must stay one more than the largest slot, or slot 28 would fall
      // outside the array.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentVideoServiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the superclass parameter order, not slot order; for example the 12th view
      // argument is slot 10, the player FrameLayout. If the layout holds a view of a different
      // class at a slot, the cast throws ClassCastException. The 0 means no observable fields are
      // tracked, which is why onFieldChange always returns false.
      super(bindingComponent, root, 0
          , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
          , (com.google.android.material.card.MaterialCardView) bindings[22]
          , (android.widget.RelativeLayout) bindings[25]
          , (com.google.android.material.card.MaterialCardView) bindings[11]
          , (android.widget.ImageView) bindings[21]
          , (android.widget.ImageView) bindings[24]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
          , (net.cachapa.expandablelayout.ExpandableLayout) bindings[19]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
          , (androidx.core.widget.NestedScrollView) bindings[5]
          , (android.widget.LinearLayout) bindings[4]
          , (android.widget.FrameLayout) bindings[10]
          , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
          , (android.widget.ProgressBar) bindings[8]
          , (ir.talneto.gajino.widget.ProgressLayout) bindings[28]
          , (ir.talneto.gajino.util.AnimatedRecyclerView) bindings[23]
          , (ir.talneto.gajino.util.AnimatedRecyclerView) bindings[26]
          , (android.widget.RelativeLayout) bindings[1]
          , (android.widget.ImageView) bindings[13]
          , (androidx.cardview.widget.CardView) bindings[12]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
          , (android.widget.LinearLayout) bindings[16]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
          , (com.google.android.material.card.MaterialCardView) bindings[7]
          , (android.widget.LinearLayout) bindings[6]
          );
      this.mboundView0 = (android.widget.LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      // setRootTag records this binding on the root view after its plain tag is cleared, so a
      // later bind on that view can find this object.
      setRootTag(root);
      // The field initializer set mDirtyFlags to all ones once super returned; this call replaces
      // that with 0x4 and schedules the first rebind.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          // Only bit 0x4 is set, and no bit is tested anywhere in this class, so any nonzero value
          // simply means a rebind is pending.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          // Any nonzero value, including the all-ones starting value, counts as pending.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
        // Id 4 routes to setFragment and id 7 to setViewModel; any other id is not consumed and
        // the method reports that by returning false.
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
          return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment Fragment) {
        // Only stores the reference: no dirty bit is raised and no rebind is requested, since no
        // view in this binding reads it.
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so there is never a change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running bindings only marks them applied,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
