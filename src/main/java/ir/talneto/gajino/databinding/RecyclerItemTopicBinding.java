/*
 * Holds the single title text view of a topic row, which is set once by the constructor.
 */
package ir.talneto.gajino.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerItemTopicBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView title;

  protected RecyclerItemTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title) {
    // Local field count and component pass straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }
}
