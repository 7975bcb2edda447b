/*
 * Gives typed, non-null access to the nine views of a user reward row. These are the title and
 * score texts, two star images, a progress area holding a ContentLoadingProgressBar and a count
 * text, and a get button with its reward text. The protected constructor passes the component,
 * root and local field count to ViewDataBinding and stores the views.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class UserRewardItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnGet;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final AppCompatTextView rewardTxt;

  @NonNull
  public final RelativeLayout rlProgressBar;

  @NonNull
  public final AppCompatTextView score;

  @NonNull
  public final ImageView star;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView txtNum;

  /**
   * Parameters follow field-name order, not the slot numbers used in UserRewardItemBindingImpl, so
   * each cast there must line up with the parameter it fills.
   */
  protected UserRewardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnGet, ImageView imgStar2, ContentLoadingProgressBar progressbar,
      AppCompatTextView rewardTxt, RelativeLayout rlProgressBar, AppCompatTextView score,
      ImageView star, AppCompatTextView title, AppCompatTextView txtNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGet = btnGet;
    this.imgStar2 = imgStar2;
    this.progressbar = progressbar;
    this.rewardTxt = rewardTxt;
    this.rlProgressBar = rlProgressBar;
    this.score = score;
    this.star = star;
    this.title = title;
    this.txtNum = txtNum;
  }
}
