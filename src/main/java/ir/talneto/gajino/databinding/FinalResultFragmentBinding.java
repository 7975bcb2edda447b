/*
 * Abstract binding that exposes a text view and a button of one layout as public final fields; a
 * subclass looks the views up and hands them to the protected constructor, which passes the
 * observable field count on to ViewDataBinding.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FinalResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView Resulttext;

  @NonNull
  public final AppCompatButton getResultBtn;

  protected FinalResultFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView Resulttext, AppCompatButton getResultBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Resulttext = Resulttext;
    this.getResultBtn = getResultBtn;
  }
}
