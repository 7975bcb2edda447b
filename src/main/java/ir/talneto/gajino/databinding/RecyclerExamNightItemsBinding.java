/*
 * Holds typed references to the nine views of the recycler_exam_night_items layout plus a bindable
 * ExamNightBeanItem, and gives static bind and inflate methods for that layout. Every overload
 * ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.recycler_exam_night_items, and the library supplies the concrete subclass. The data
 * value is read through getData, while setData is abstract, so the subclass decides how a new item
 * is stored and pushed to the views. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.ExamNightBeanItem;

public abstract class RecyclerExamNightItemsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLearn;

  @NonNull
  public final AppCompatImageView chapterImageView;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final TextView examDate;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ImageView videoImage;

  @Bindable
  protected ExamNightBeanItem data;

  /**
   * Receives the views already located by the subclass; the data field is not set here.
   */
  protected RecyclerExamNightItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLearn, AppCompatImageView chapterImageView, TextView durationTime,
      TextView examDate, ImageView icon, TextView imageTitle, RelativeLayout layout,
      TextView lessonTitle, ImageView videoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLearn = cardLearn;
    this.chapterImageView = chapterImageView;
    this.durationTime = durationTime;
    this.examDate = examDate;
    this.icon = icon;
    this.imageTitle = imageTitle;
    this.layout = layout;
    this.lessonTitle = lessonTitle;
    this.videoImage = videoImage;
  }

  /**
   * Wraps a view already inflated from recycler_exam_night_items; the returned binding has no data
   * until setData is called.
   */
  public static RecyclerExamNightItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerExamNightItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public ExamNightBeanItem getData() {
    // Returns the stored item with no copy, or null if setData has not run or received null.
    return data;
  }

  /**
   * Accepts null; how the item reaches the views is up to the concrete subclass.
   */
  public abstract void setData(@Nullable ExamNightBeanItem data);

  @Deprecated
  public static RecyclerExamNightItemsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the library returns the subclass registered for this layout id.
    return (RecyclerExamNightItemsBinding)ViewDataBinding.bind(component, view, R.layout.recycler_exam_night_items);
  }

  @Deprecated
  @NonNull
  public static RecyclerExamNightItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return (RecyclerExamNightItemsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycler_exam_night_items, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerExamNightItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerExamNightItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout_ attributes are not turned into layout parameters; the
    // overload taking a ViewGroup keeps them.
    return (RecyclerExamNightItemsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycler_exam_night_items, null, false, component);
  }
}
