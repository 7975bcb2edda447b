/*
 * Abstract binding for a list item that shows one Package. Five text views, a progress bar and an
 * edit image are exposed as public final fields, and the Package is the single bindable variable
 * mEntity. The subclass supplies the views, implements setEntity and writes the entity's text into
 * the views; getEntity just returns the stored reference.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.model.data.dto.Package;

public abstract class ItemChangePackageListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView txtDaysLeft;

  @NonNull
  public final AppCompatTextView txtEndDate;

  @NonNull
  public final AppCompatTextView txtGradeField;

  @NonNull
  public final AppCompatTextView txtStartDate;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Null until setEntity runs.
   */
  @Bindable
  protected Package mEntity;

  protected ItemChangePackageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgEdit, ProgressBar progressBar,
      AppCompatTextView txtDaysLeft, AppCompatTextView txtEndDate, AppCompatTextView txtGradeField,
      AppCompatTextView txtStartDate, AppCompatTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEdit = imgEdit;
    this.progressBar = progressBar;
    this.txtDaysLeft = txtDaysLeft;
    this.txtEndDate = txtEndDate;
    this.txtGradeField = txtGradeField;
    this.txtStartDate = txtStartDate;
    this.txtTitle = txtTitle;
  }

  /**
   * Abstract so the subclass can mark the entity dirty and schedule a rebind when it changes.
   */
  public abstract void setEntity(@Nullable Package entity);

  @Nullable
  public Package getEntity() {
    return mEntity;
  }
}
