/*
 * Abstract binding that exposes a FrameLayout and a RecyclerView from one layout as public final
 * fields; FragmentExamNightVideoBindingImpl and FragmentExamNightVideoBindingLandImpl both extend
 * it, so code typed as this class works with either.
 */
package ir.talneto.gajino.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentExamNightVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout ExamNightFramePlayer;

  @NonNull
  public final RecyclerView examNightRecycler;

  protected FragmentExamNightVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout ExamNightFramePlayer, RecyclerView examNightRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ExamNightFramePlayer = ExamNightFramePlayer;
    this.examNightRecycler = examNightRecycler;
  }
}
