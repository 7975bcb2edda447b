/*
 * Exposes the rule title and score views of an upcoming wallet reward row together with the
 * WalletScoreDTO they display. A subclass implements setEntity to store the value and refresh the
 * views. The getter returns whatever was last stored.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.model.data.dto.WalletScoreDTO;

public abstract class ItemWalletRewardSoonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView scoreRuleTitle;

  @NonNull
  public final AppCompatTextView textViewScore;

  /**
   * Bindable field read by the subclass's executeBindings. It is null until first set.
   */
  @Bindable
  protected WalletScoreDTO mEntity;

  protected ItemWalletRewardSoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView scoreRuleTitle, AppCompatTextView textViewScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scoreRuleTitle = scoreRuleTitle;
    this.textViewScore = textViewScore;
  }

  /**
   * The subclass must accept null here; the views then show no title.
   */
  public abstract void setEntity(@Nullable WalletScoreDTO entity);

  @Nullable
  public WalletScoreDTO getEntity() {
    return mEntity;
  }
}
