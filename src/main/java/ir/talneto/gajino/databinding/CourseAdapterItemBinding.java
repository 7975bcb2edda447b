/*
 * Binding for the course adapter item layout; its one held view is the card. Static inflate
 * helpers build it without attaching it to a parent.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class CourseAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLearn;

  protected CourseAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLearn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLearn = cardLearn;
  }

  @NonNull
  public static CourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the caller adds the view itself; the
    // one-argument form uses the default component.
    return ViewDataBinding.<CourseAdapterItemBinding>inflateInternal(inflater, R.layout.course_adapter_item, null, false, component);
  }
}
