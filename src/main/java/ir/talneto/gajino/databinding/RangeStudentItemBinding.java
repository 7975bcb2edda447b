/*
 * Holds typed references to the eight views of the range_student_item layout and provides static
 * bind and inflate methods for it. Each overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.range_student_item, so the library creates the
 * concrete subclass for that layout. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), and the final fields are assigned only in the
 * constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;

public abstract class RangeStudentItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImg;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView range;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView star;

  /**
   * Receives views the subclass already found; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected RangeStudentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImg, TextView firstName, ImageView img, TextView lastName, RelativeLayout layout,
      TextView range, TextView score, ImageView star) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImg = cardImg;
    this.firstName = firstName;
    this.img = img;
    this.lastName = lastName;
    this.layout = layout;
    this.range = range;
    this.score = score;
    this.star = star;
  }

  /**
   * Attaches to a view already inflated from range_student_item rather than inflating one.
   */
  public static RangeStudentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RangeStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RangeStudentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the subclass registered for this layout id.
    return (RangeStudentItemBinding)ViewDataBinding.bind(component, view, R.layout.range_student_item);
  }

  @Deprecated
  @NonNull
  public static RangeStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return (RangeStudentItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.range_student_item, root, attachToRoot, component);
  }

  @NonNull
  public static RangeStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RangeStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters here.
    return (RangeStudentItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.range_student_item, null, false, component);
  }
}
