/*
 * Exposes the container, rule title, date and score views of a wallet score row, plus the
 * WalletScoreDTO behind them. A subclass implements setEntity to store the value and schedule a
 * refresh. The getter only returns the field.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.model.data.dto.WalletScoreDTO;

public abstract class ItemWalletScoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView scoreRuleTitle;

  @NonNull
  public final AppCompatTextView textViewDate;

  @NonNull
  public final AppCompatTextView textViewScore;

  /**
   * Bindable value read during the subclass's executeBindings. It is null until set.
   */
  @Bindable
  protected WalletScoreDTO mEntity;

  /**
   * Subclass passes the located views in the field order shown; the slot order it reads them from
   * can differ.
   */
  protected ItemWalletScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, AppCompatTextView scoreRuleTitle, AppCompatTextView textViewDate,
      AppCompatTextView textViewScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.scoreRuleTitle = scoreRuleTitle;
    this.textViewDate = textViewDate;
    this.textViewScore = textViewScore;
  }

  /**
   * Implementations accept null; the row then shows an empty title and date.
   */
  public abstract void setEntity(@Nullable WalletScoreDTO entity);

  @Nullable
  public WalletScoreDTO getEntity() {
    return mEntity;
  }
}
