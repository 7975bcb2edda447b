/*
 * Declares the learn-item row binding: three view references plus a bindable DeskBookModel kept in
 * mData. setData is abstract and implemented by the concrete subclass, and getData returns
 * whatever was last stored. The static inflate methods build the row from recycler_learn_item
 * without attaching it to a parent. The one-argument form delegates with the default binding
 * component.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.DeskBookModel;

public abstract class RecyclerLearnItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chapterImageView;

  @NonNull
  public final ImageView learnImage;

  @NonNull
  public final TextView title;

  /**
   * Protected so the subclass setter can write it; it is null until setData is called.
   */
  @Bindable
  protected DeskBookModel mData;

  protected RecyclerLearnItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chapterImageView, ImageView learnImage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterImageView = chapterImageView;
    this.learnImage = learnImage;
    this.title = title;
  }

  /**
   * Subclass must store the model and schedule the views to update.
   */
  public abstract void setData(@Nullable DeskBookModel data);

  @Nullable
  public DeskBookModel getData() {
    return mData;
  }

  @NonNull
  public static RecyclerLearnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerLearnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false for attach, the caller must add the returned root to a view
    // group itself.
    return ViewDataBinding.<RecyclerLearnItemBinding>inflateInternal(inflater, R.layout.recycler_learn_item, null, false, component);
  }
}
