/*
 * Default binding for activity_video_service. It finds five id-mapped views plus the root, hands
 * them to the base class, and tracks pending work in a dirty-flag word. The data variable is only
 * stored, and executeBindings just clears the flags.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class ActivityVideoServiceBindingImpl extends ActivityVideoServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the root's slot 0 in the mapBindings array. For example,
        // R.id.tab_layout_service maps to 4 and becomes bindings[4], the TabLayout.
        sViewsWithIds.put(R.id.rl_toolbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.img_close, 3);
        sViewsWithIds.put(R.id.tabLayout_service, 4);
        sViewsWithIds.put(R.id.pager, 5);
    }
    /**
     * -1 marks every bit dirty until the first invalidateAll or executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVideoServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (ir.talneto.gajino.widget.ToolBar) bindings[2]
            );
        // Here rooVideo is the root LinearLayout from slot 0, so it is non-null in this variant.
        // Its tag is cleared before setRootTag records this binding on the root.
        this.rooVideo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 and schedules a rebind. The flags stay non-zero, so
                // hasPendingBindings stays true, until executeBindings zeroes them.
                mDirtyFlags = 0x2L;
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
        // Only id 1 maps to setData. Other ids return false.
        if (1 == variableId) {
            setData((ir.talneto.gajino.ui.videoservice.VideoServiceActivityOld) variable);
        }
        else {
            variableSet = false;
                }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ir.talneto.gajino.ui.videoservice.VideoServiceActivityOld Data) {
        this.data = Data;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }
}
