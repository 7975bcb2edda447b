/*
 * Fills the online exam video card from an OnlineExamVideoEntity: its thumbnail path goes to the
 * image view, and its title, description and formatted duration go to three text views. setEntity
 * stores the entity, sets the entity dirty bit and requests a rebind. Later, executeBindings takes
 * and clears the dirty bits under the lock, reads the four strings and writes them to the views.
 * invalidateAll sets a separate bit that forces the same refresh. playingTv is located by id but
 * never written here.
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
import ir.talneto.gajino.model.data.entity.video.OnlineExamVideoEntity;
import ir.talneto.gajino.ui.BindingAdaptersKt;

public class ItemOnlineexamVideoBindingImpl extends ItemOnlineexamVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playingTv, 5);
    }
    @NonNull
    private final MaterialCardView mboundView0;

    public ItemOnlineexamVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the card root in 0, the four tagged views in 1 to 4 and playingTv in 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemOnlineexamVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so slot 5 (playingTv) comes
        // second and slot 4 (description) third.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        // Drops the binding tags used during mapping so they are not left on the views.
        this.appCompatImageView.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvDuration.setTag(null);
        this.tvExamMediaTitle.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the views are written even if setEntity is never called; in that
        // case they receive null strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-everything bit; executeBindings tests 0x3, so this bit
                // alone is enough for a full refresh.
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
        // 3 is the entity variable's id, the same id passed to notifyPropertyChanged below; any
        // other id returns false.
        if (3 == variableId) {
            setEntity((OnlineExamVideoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable OnlineExamVideoEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            // OR keeps a pending invalidate bit; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 3 changed.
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
            // Copying then clearing under the lock means a setEntity that runs after this point
            // sets a fresh bit and gets its own rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnlineExamVideoEntity entity = this.entity;
        String coursePresenterEntityThumbnail = null;
        String coursePresenterEntityFormattedDuration = null;
        String coursePresenterEntityDescription = null;
        String coursePresenterEntityExamMediaTitle = null;

        // Example: after only setEntity the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // getters are read.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entity leaves all four strings null, and those nulls are still passed to the
            // views below.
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
        if ((dirtyFlags & 0x3L) != 0) {
            // The thumbnail path goes through the app's setSrcFromURL adapter; the three texts go
            // through the standard text adapter.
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
