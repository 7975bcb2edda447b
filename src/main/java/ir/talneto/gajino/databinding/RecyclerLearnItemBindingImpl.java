/*
 * Binds a DeskBookModel to the learn-item row. setData stores the model, raises dirty bit 0x1 and
 * schedules a rebind. executeBindings later reads the model's title and writes it into the title
 * view. invalidateAll raises bit 0x2, so the title is rewritten even when the data has not
 * changed. Four slots are mapped: the root at 0, the title at 1, and two views found by ID at 2
 * and 3.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.talneto.gajino.BR;
import ir.talneto.gajino.R;

public class RecyclerLearnItemBindingImpl extends RecyclerLearnItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 for the title is not listed, so mapBindings must fill it from that view's binding
        // tag rather than its ID.
        sViewsWithIds.put(R.id.chapter_image_view, 2);
        sViewsWithIds.put(R.id.learnImage, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecyclerLearnItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are the root, the title and the two ID views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecyclerLearnItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to chapterImageView, 3 to learnImage and 1 to title, matching the parent's
        // parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Title's tag is cleared as well because it is the one child view written by
        // executeBindings.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the title to be rewritten on the next pass.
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
        // Only BR.data is handled; a wrong type throws ClassCastException, and null is stored as
        // null.
        if (BR.data == variableId) {
            setData((ir.talneto.gajino.model.data.dto.DeskBookModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ir.talneto.gajino.model.data.dto.DeskBookModel Data) {
        // Null is allowed and later shows as a null title.
        this.mData = Data;
        synchronized(this) {
            // OR preserves a pending 0x2, so the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // A setData arriving after this reset sets 0x1 again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so the check and the write use the same object.
        ir.talneto.gajino.model.data.dto.DeskBookModel data = mData;
        java.lang.String dataTitle = null;

        // Mask 0x3 covers the data bit and the full-rebind bit: flags of 0x1 after setData or 0x2
        // after invalidateAll both pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null data, dataTitle stays null and null is passed to setText.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Same mask as above, so the text is written only in a pass that had a data or
            // full-rebind request.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
