/*
 * Holds a star dialog's starText and txtDesc text views and its letsgo button, in final fields set
 * once by the subclass constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogStarsBinding extends ViewDataBinding {
  @NonNull
  public final Button letsgo;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView txtDesc;

  protected DialogStarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button letsgo, TextView starText, TextView txtDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.letsgo = letsgo;
    this.starText = starText;
    this.txtDesc = txtDesc;
  }
}
