/*
 * Abstract binding that holds twelve public final view references (toolbar, title row, date and
 * time texts, two question-count texts, a RecyclerView and a ProgressLayout) plus two bindable
 * variables, a fragment and a view model. Subclasses find the views and pass them in through the
 * protected constructor in its parameter order. Setters for the variables are abstract, so each
 * subclass decides whether a change marks the binding dirty; the getters here just return the
 * stored fields.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentExamDetailAndBudgetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addImageView;

  @NonNull
  public final LinearLayout linearExamTitle;

  @NonNull
  public final ProgressLayout progressLayout;

  @NonNull
  public final RecyclerView rvBudgeting;

  @NonNull
  public final AppCompatTextView toolBarTitleTextView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatTextView txtExamDate;

  @NonNull
  public final AppCompatTextView txtExamEndTime;

  @NonNull
  public final AppCompatTextView txtExamStartTime;

  @NonNull
  public final AppCompatTextView txtExamTitle;

  @NonNull
  public final AppCompatTextView txtPublicQuestionCount;

  @NonNull
  public final AppCompatTextView txtTechnicalQuestionCount;

  @Bindable
  protected ExamDetailAndBudgetFragment mFragment;

  @Bindable
  protected ExamDetailAndBudgetViewModel mViewModel;

  protected FragmentExamDetailAndBudgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addImageView, LinearLayout linearExamTitle,
      ProgressLayout progressLayout, RecyclerView rvBudgeting,
      AppCompatTextView toolBarTitleTextView, LinearLayout toolbar, AppCompatTextView txtExamDate,
      AppCompatTextView txtExamEndTime, AppCompatTextView txtExamStartTime,
      AppCompatTextView txtExamTitle, AppCompatTextView txtPublicQuestionCount,
      AppCompatTextView txtTechnicalQuestionCount) {
    // Views are stored exactly as passed, so a subclass that swaps two arguments of the same type,
    // such as the two LinearLayouts or any pair of text views, puts the wrong view in a field
    // without any cast failing.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImageView = addImageView;
    this.linearExamTitle = linearExamTitle;
    this.progressLayout = progressLayout;
    this.rvBudgeting = rvBudgeting;
    this.toolBarTitleTextView = toolBarTitleTextView;
    this.toolbar = toolbar;
    this.txtExamDate = txtExamDate;
    this.txtExamEndTime = txtExamEndTime;
    this.txtExamStartTime = txtExamStartTime;
    this.txtExamTitle = txtExamTitle;
    this.txtPublicQuestionCount = txtPublicQuestionCount;
    this.txtTechnicalQuestionCount = txtTechnicalQuestionCount;
  }

  /**
   * Abstract so the subclass can also update its dirty flags; getFragment returns null until a
   * setter has stored a value.
   */
  public abstract void setFragment(@Nullable ExamDetailAndBudgetFragment fragment);

  @Nullable
  public ExamDetailAndBudgetFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ExamDetailAndBudgetViewModel viewModel);

  @Nullable
  public ExamDetailAndBudgetViewModel getViewModel() {
    return mViewModel;
  }
}
