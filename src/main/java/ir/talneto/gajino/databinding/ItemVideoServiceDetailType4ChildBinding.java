/*
 * Exposes the four views of a child row layout as public final fields and gives static inflate
 * factories. The views are filled in by the concrete subclass's constructor. Inflating goes
 * through ViewDataBinding.inflateInternal with the child row layout resource, which builds the
 * view tree and returns the binding for it.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class ItemVideoServiceDetailType4ChildBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImg;

  @NonNull
  public final RelativeLayout layoutSubject;

  @NonNull
  public final AppCompatTextView txtTitleSubject;

  @NonNull
  public final AppCompatTextView videoTime;

  /**
   * Called by the concrete subclass once it has located every view; the local field count goes
   * straight to ViewDataBinding.
   */
  protected ItemVideoServiceDetailType4ChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowImg, RelativeLayout layoutSubject,
      AppCompatTextView txtTitleSubject, AppCompatTextView videoTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.layoutSubject = layoutSubject;
    this.txtTitleSubject = txtTitleSubject;
    this.videoTime = videoTime;
  }

  @NonNull
  public static ItemVideoServiceDetailType4ChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form using the process-wide default component from
    // DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoServiceDetailType4ChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must add the returned
    // root to a container itself.
    return ViewDataBinding.<ItemVideoServiceDetailType4ChildBinding>inflateInternal(inflater, R.layout.item_video_service_detail_type_4_child, null, false, component);
  }
}
