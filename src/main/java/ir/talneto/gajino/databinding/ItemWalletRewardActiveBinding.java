/*
 * Exposes a card, a rule title and a score text for a wallet reward row, plus the WalletScoreDTO
 * it shows. Subclasses supply setEntity and decide how a new value reaches the views. The getter
 * only returns the stored field.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.model.data.dto.WalletScoreDTO;

public abstract class ItemWalletRewardActiveBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView scoreRuleTitle;

  @NonNull
  public final AppCompatTextView textViewScore;

  /**
   * Marked bindable so a change can be announced under BR.entity. It is null until setEntity is
   * called.
   */
  @Bindable
  protected WalletScoreDTO mEntity;

  /**
   * The subclass passes views it has already located; the order matches the declared fields.
   */
  protected ItemWalletRewardActiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, AppCompatTextView scoreRuleTitle,
      AppCompatTextView textViewScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.scoreRuleTitle = scoreRuleTitle;
    this.textViewScore = textViewScore;
  }

  /**
   * Implementations must store the value and schedule a rebind; a null entity is allowed.
   */
  public abstract void setEntity(@Nullable WalletScoreDTO entity);

  @Nullable
  public WalletScoreDTO getEntity() {
    return mEntity;
  }
}
