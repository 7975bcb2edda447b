/*
 * Holds the views of the online exam terms dialog (close image, progress layout, content and top
 * containers, terms text) and two bindable variables, the dialog and its view model. The getters
 * return the stored variables. The setters are left to the subclass, which also marks them dirty
 * and schedules a rebind.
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

import io.github.florent37.shapeofview.shapes.RoundRectView;

import ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsDialog;
import ir.talneto.gajino.ui.onlineexam.dialogs.OnlineExamTermsViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class DialogOnlineExamTermsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ProgressLayout progress;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final RoundRectView rlTop;

  @NonNull
  public final AppCompatTextView txtContent;

  /**
   * Read by the subclass when the close image is tapped, so the click can dismiss it.
   */
  @Bindable
  protected OnlineExamTermsDialog mDialog;

  /**
   * Source of the LiveData values for the terms text, progress visibility and toast message.
   */
  @Bindable
  protected OnlineExamTermsViewModel mViewModel;

  protected DialogOnlineExamTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgClose, ProgressLayout progress,
      LinearLayout rlContent, RoundRectView rlTop, AppCompatTextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.progress = progress;
    this.rlContent = rlContent;
    this.rlTop = rlTop;
    this.txtContent = txtContent;
  }

  public abstract void setDialog(@Nullable OnlineExamTermsDialog dialog);

  @Nullable
  public OnlineExamTermsDialog getDialog() {
    return mDialog;
  }

  public abstract void setViewModel(@Nullable OnlineExamTermsViewModel viewModel);

  @Nullable
  public OnlineExamTermsViewModel getViewModel() {
    return mViewModel;
  }
}
