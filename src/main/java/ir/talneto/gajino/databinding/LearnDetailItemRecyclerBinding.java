/*
 * Exposes the card, image, three texts, icon and nested RecyclerView of a learning detail item,
 * along with a bindable BookChapter. It provides inflate factories that go through
 * ViewDataBinding.inflateInternal with the learn detail item resource. The concrete subclass finds
 * the views and implements setData.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.BookChapter;

public abstract class LearnDetailItemRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardLearn;

  @NonNull
  public final AppCompatImageView chapterImageView;

  @NonNull
  public final TextView chapters;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subject;

  @NonNull
  public final RecyclerView subjectDetailVideoRecycler;

  @NonNull
  public final TextView title;

  /**
   * Bindable chapter for this row; it stays null until setData is called.
   */
  @Bindable
  protected BookChapter mData;

  /**
   * Receives views the subclass has already located, in the declared field order.
   */
  protected LearnDetailItemRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardLearn, AppCompatImageView chapterImageView,
      TextView chapters, ImageView icon, TextView subject, RecyclerView subjectDetailVideoRecycler,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLearn = cardLearn;
    this.chapterImageView = chapterImageView;
    this.chapters = chapters;
    this.icon = icon;
    this.subject = subject;
    this.subjectDetailVideoRecycler = subjectDetailVideoRecycler;
    this.title = title;
  }

  /**
   * Implementations decide whether storing a chapter triggers a refresh of the views.
   */
  public abstract void setData(@Nullable BookChapter data);

  @Nullable
  public BookChapter getData() {
    return mData;
  }

  @NonNull
  public static LearnDetailItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LearnDetailItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container
    // itself.
    return ViewDataBinding.<LearnDetailItemRecyclerBinding>inflateInternal(inflater, R.layout.learn_detail_item_recycler, null, false, component);
  }
}
