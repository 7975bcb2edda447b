/*
 * Renders an exam video card from an ExamVideoEntity, putting its thumbnail path into the image
 * view and its title, description and formatted duration into three text views. setEntity records
 * the entity, raises dirty bit 0x1, notifies listeners and requests a rebind. executeBindings then
 * swaps the flags out under the lock and writes the four values. invalidateAll raises bit 0x2,
 * which produces the same full update. playingTv is looked up but never written here.
 */
package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.entity.video.ExamVideoEntity;
import ir.talneto.gajino.ui.BindingAdaptersKt;

public class ItemVideoExamBindingImpl extends ItemVideoExamBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playingTv, 5);
    }
    @NonNull
    private final MaterialCardView mboundView0;

    public ItemVideoExamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: root card, image, title, duration, description and playingTv,
        // in slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemVideoExamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so the slots are read as 1, 5, 4, 2,
        // 3.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        // The mapping tags have served their purpose, so they are removed from the bound views.
        this.appCompatImageView.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvDuration.setTag(null);
        this.tvExamMediaTitle.setTag(null);
        setRootTag(root);
        // Queues an initial bind, so a card with no entity yet still receives null strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses the separate bit 0x2 so that the 0x3 test in executeBindings catches a full
                // invalidation as well as an entity change.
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
        // Only id 3, the entity variable, is accepted; the cast fails if the object is not an
        // ExamVideoEntity.
        if (3 == variableId) {
            setEntity((ExamVideoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable ExamVideoEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            // OR keeps any pending 0x2 bit; for example, flags of 0 become 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 3 that setVariable matches.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a concurrent setEntity is
            // seen by the next pass rather than dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExamVideoEntity entity = this.entity;
        String coursePresenterEntityThumbnail = null;
        String coursePresenterEntityFormattedDuration = null;
        String coursePresenterEntityDescription = null;
        String coursePresenterEntityExamMediaTitle = null;

        // With flags 0x2 from invalidateAll, 0x2 & 0x3 is nonzero, so the entity is read even
        // though it did not change.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entity leaves every string null, and the nulls are still written below.
            if (entity != null) {
                // read entity.thumbnailPath
                coursePresenterEntityThumbnail = entity.getThumbnailPath();
                // read entity.formattedDuration
                coursePresenterEntityFormattedDuration = entity.getFormattedDuration();
                // read entity.description
                coursePresenterEntityDescription = entity.getDescription();
                // read entity.examMediaTitle
                coursePresenterEntityExamMediaTitle = entity.getExamMediaTitle();
            }
        }
        // All four views are always updated together; no single field is refreshed on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setSrcFromURL(this.appCompatImageView, coursePresenterEntityThumbnail);
            TextViewBindingAdapter.setText(this.tvDescription, coursePresenterEntityDescription);
            TextViewBindingAdapter.setText(this.tvDuration, coursePresenterEntityFormattedDuration);
            TextViewBindingAdapter.setText(this.tvExamMediaTitle, coursePresenterEntityExamMediaTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
        flag mapping end*/
}
