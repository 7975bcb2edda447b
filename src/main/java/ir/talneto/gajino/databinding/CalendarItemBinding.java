/*
 * Holds typed references to the fourteen views of a week row: a text label and an exam dot image
 * for each day from Saturday to Friday. The concrete subclass finds these views and passes them to
 * the protected constructor. The constructor stores them in final fields, so they stay fixed for
 * the life of the binding.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CalendarItemBinding extends ViewDataBinding {
  /**
   * Fields are grouped by kind, dots first and then labels, each group alphabetical by day, and
   * the constructor takes them in that same order, so a new view must go in the matching position
   * in both places.
   */
  @NonNull
  public final AppCompatImageView dotExamFriday;

  @NonNull
  public final AppCompatImageView dotExamMonday;

  @NonNull
  public final AppCompatImageView dotExamSaturday;

  @NonNull
  public final AppCompatImageView dotExamSunday;

  @NonNull
  public final AppCompatImageView dotExamThursday;

  @NonNull
  public final AppCompatImageView dotExamTuesday;

  @NonNull
  public final AppCompatImageView dotExamWednesday;

  @NonNull
  public final AppCompatTextView fridayTxt;

  @NonNull
  public final AppCompatTextView mondayTxt;

  @NonNull
  public final AppCompatTextView saturdayTxt;

  @NonNull
  public final AppCompatTextView sundayTxt;

  @NonNull
  public final AppCompatTextView thursdayTxt;

  @NonNull
  public final AppCompatTextView tuesdayTxt;

  @NonNull
  public final AppCompatTextView wednesdayTxt;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the subclass passes 0
   * because this row watches none.
   */
  protected CalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dotExamFriday, AppCompatImageView dotExamMonday,
      AppCompatImageView dotExamSaturday, AppCompatImageView dotExamSunday,
      AppCompatImageView dotExamThursday, AppCompatImageView dotExamTuesday,
      AppCompatImageView dotExamWednesday, AppCompatTextView fridayTxt,
      AppCompatTextView mondayTxt, AppCompatTextView saturdayTxt, AppCompatTextView sundayTxt,
      AppCompatTextView thursdayTxt, AppCompatTextView tuesdayTxt, AppCompatTextView wednesdayTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotExamFriday = dotExamFriday;
    this.dotExamMonday = dotExamMonday;
    this.dotExamSaturday = dotExamSaturday;
    this.dotExamSunday = dotExamSunday;
    this.dotExamThursday = dotExamThursday;
    this.dotExamTuesday = dotExamTuesday;
    this.dotExamWednesday = dotExamWednesday;
    this.fridayTxt = fridayTxt;
    this.mondayTxt = mondayTxt;
    this.saturdayTxt = saturdayTxt;
    this.sundayTxt = sundayTxt;
    this.thursdayTxt = thursdayTxt;
    this.tuesdayTxt = tuesdayTxt;
    this.wednesdayTxt = wednesdayTxt;
  }
}
