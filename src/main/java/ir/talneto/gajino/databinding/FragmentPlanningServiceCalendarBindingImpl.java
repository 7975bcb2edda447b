/*
 * Completes the calendar screen binding: a static id table drives mapBindings into a nineteen-slot
 * array, whose entries are cast and passed to the parent constructor, while the root LinearLayout
 * is kept in its own field. setVariable sends variable id 4 to setFragment and id 7 to
 * setViewModel, and both setters just store the reference. Pending work is tracked in one long:
 * invalidateAll sets a bit and requests a rebind, hasPendingBindings reports any nonzero value,
 * and executeBindings clears it without touching a view.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.R;

public class FragmentPlanningServiceCalendarBindingImpl extends FragmentPlanningServiceCalendarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 are filled here and slot 0 belongs to the root; several entries use
        // numeric ids in place of R.id constants but are stored exactly the same way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_widget, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(2131296912, 4);
        sViewsWithIds.put(2131296509, 5);
        sViewsWithIds.put(2131297966, 6);
        sViewsWithIds.put(2131296780, 7);
        sViewsWithIds.put(2131296773, 8);
        sViewsWithIds.put(2131297364, 9);
        sViewsWithIds.put(R.id.planning_info_date_txt, 10);
        sViewsWithIds.put(2131297365, 11);
        sViewsWithIds.put(R.id.progress_txt, 12);
        sViewsWithIds.put(R.id.donut_view, 13);
        sViewsWithIds.put(R.id.planing_Progress_Status_Title, 14);
        sViewsWithIds.put(R.id.planningProgressStatusSubTitle, 15);
        sViewsWithIds.put(2131297359, 16);
        sViewsWithIds.put(R.id.planning_educational_status_txt, 17);
        sViewsWithIds.put(R.id.folder_img, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPlanningServiceCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot, 18, plus one; an id given a slot at or past 19 would need this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPlanningServiceCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: R.id.donut_view maps to
        // 13, so bindings[13] is cast to CustomCircleProgressChart and becomes donutView, the
        // second argument.
        super(bindingComponent, root, 0
            , (ir.talneto.gajino.widget.CustomCalendarView) bindings[5]
            , (ir.talneto.gajino.widget.CustomCircleProgressChart) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This screen uses bit 0x4 where the plain planning binding uses 0x2;
                // hasPendingBindings only checks for nonzero.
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
        // An id matching neither branch returns false; a value of the wrong type for its id fails
        // the cast with ClassCastException.
        if (4 == variableId) {
            setFragment((ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarFragment) variable);
        }
        else if (7 == variableId) {
            setViewModel((ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarFragment Fragment) {
        this.mFragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ir.talneto.gajino.ui.planningservice.planningservicecalendar.PlanningServiceCalendarViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, because
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the parent, so no change can arrive and this always
        // reports none.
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
