/*
 * Holds the five view references of an exam-night row layout: a card, a video image, and text
 * views for lesson title, exam date and duration. The subclass supplies them through the
 * constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerXamNightItemsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLearn;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final TextView examDate;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ImageView videoImage;

  /**
   * Assignment is by position, so a subclass must pass durationTime before examDate and
   * lessonTitle.
   */
  protected RecyclerXamNightItemsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardLearn, TextView durationTime, TextView examDate,
      TextView lessonTitle, ImageView videoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLearn = cardLearn;
    this.durationTime = durationTime;
    this.examDate = examDate;
    this.lessonTitle = lessonTitle;
    this.videoImage = videoImage;
  }
}
