/*
 * Declares the solve-exam row binding: six view references, including a nested RecyclerView, plus
 * a bindable SolveExamBeanItem in mData. Subclasses implement setData, and getData returns the
 * stored value. The static inflate methods create the row from solve_exam_item, unattached, using
 * the default binding component or one the caller gives.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.SolveExamBeanItem;

public abstract class SolveExamItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLearn;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subject;

  /**
   * Nested list inside the row; whatever fills it must set its adapter itself, because no shown
   * binding code touches it.
   */
  @NonNull
  public final RecyclerView subjectRecycler;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass setters and null until one runs.
   */
  @Bindable
  protected SolveExamBeanItem mData;

  protected SolveExamItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardLearn, TextView date, ImageView icon, TextView subject,
      RecyclerView subjectRecycler, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLearn = cardLearn;
    this.date = date;
    this.icon = icon;
    this.subject = subject;
    this.subjectRecycler = subjectRecycler;
    this.title = title;
  }

  /**
   * Both SolveExamItemBindingImpl and SolveExamItemBindingLandImpl implement this setter.
   */
  public abstract void setData(@Nullable SolveExamBeanItem data);

  @Nullable
  public SolveExamBeanItem getData() {
    return mData;
  }

  @NonNull
  public static SolveExamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with DataBindingUtil's default component, which may be
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SolveExamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false for attach mean the caller places the returned root into a view group.
    return ViewDataBinding.<SolveExamItemBinding>inflateInternal(inflater, R.layout.solve_exam_item, null, false, component);
  }
}
