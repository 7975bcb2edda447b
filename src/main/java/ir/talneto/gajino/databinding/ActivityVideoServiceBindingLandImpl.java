/*
 * Landscape binding for activity_video_service. It maps the same five ids as the default variant,
 * but keeps the root linear layout in a private field and passes null to the base class's
 * rooVideo. Pending work is tracked in one dirty-flag word, and the data variable is stored
 * without updating any view.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public class ActivityVideoServiceBindingLandImpl extends ActivityVideoServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the mapBindings array is the root, and these ids fill slots 1 to 5. For
        // example, R.id.img_close maps to 3 and is cast to AppCompatImageView.
        sViewsWithIds.put(R.id.rl_toolbar, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.img_close, 3);
        sViewsWithIds.put(R.id.tabLayout_service, 4);
        sViewsWithIds.put(R.id.pager, 5);
    }
    /**
     * -1 marks all bits dirty until invalidateAll or executeBindings replaces it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityVideoServiceBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVideoServiceBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) null
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (ir.talneto.gajino.widget.ToolBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on it.
        this.mboundView0.setTag(null);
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
                // Sets bit 0x2 and requests a rebind. hasPendingBindings returns true until
                // executeBindings resets the flags to 0.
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
        // Variable id 1 is routed to setData. Any other id returns false, meaning not set.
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
