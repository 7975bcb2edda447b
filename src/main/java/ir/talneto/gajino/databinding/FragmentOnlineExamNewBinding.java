/*
 * Declares the view references and bindable variables for the fragment_online_exam_new layout.
 * These cover exam cards, timer text views, a tab layout with two tab items, two recycler lists,
 * error texts and a progress widget. The concrete subclass collects these views from the inflated
 * hierarchy, passes them in constructor order to the final fields here, and implements the two
 * setters. Static inflate and bind overloads fill in DataBindingUtil.getDefaultComponent() when no
 * component is given, and end in the ViewDataBinding helpers with
 * R.layout.fragment_online_exam_new.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentOnlineExamNewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton enterExamButton;

  @NonNull
  public final AppCompatTextView error;

  @NonNull
  public final AppCompatTextView error2;

  @NonNull
  public final TextView examDoneTextView;

  @NonNull
  public final MaterialCardView examLayout;

  @NonNull
  public final TextView examTitleTextView;

  @NonNull
  public final RecyclerView futureExamRecyclerView;

  /**
   * This field is typed as a plain ImageView, so only ImageView methods are available on it
   * through this binding.
   */
  @NonNull
  public final ImageView lottie;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatButton nextExamButton;

  @NonNull
  public final MaterialCardView nextExamLayout;

  @NonNull
  public final TextView nextLabel;

  @NonNull
  public final RecyclerView pastExamRecyclerView;

  @NonNull
  public final ProgressLayout progressLayout;

  @NonNull
  public final TabItem tabItemFuture;

  @NonNull
  public final TabItem tabItemHistory;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView timerDaysTextView;

  @NonNull
  public final AppCompatTextView timerHoursTextView;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final AppCompatTextView timerMinutesTextView;

  @NonNull
  public final AppCompatTextView timerSecondsTextView;

  /**
   * In the concrete subclass shown, setViewModel assigns this field and requests a rebind, while
   * setFragment only assigns fragment.
   */
  @Bindable
  protected OnlineExamViewModel viewModel;

  @Bindable
  protected OnlineExamFragment fragment;

  /**
   * The parameter order must match the casts in the subclass constructor exactly. Each argument is
   * cast from a fixed slot, so swapping two of the same type, such as the two MaterialCardView
   * cards or the four timer text views, still compiles but wires the wrong views.
   */
  protected FragmentOnlineExamNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton enterExamButton, AppCompatTextView error, AppCompatTextView error2,
      TextView examDoneTextView, MaterialCardView examLayout, TextView examTitleTextView,
      RecyclerView futureExamRecyclerView, ImageView lottie, NestedScrollView nestedScrollView,
      AppCompatButton nextExamButton, MaterialCardView nextExamLayout, TextView nextLabel,
      RecyclerView pastExamRecyclerView, ProgressLayout progressLayout, TabItem tabItemFuture,
      TabItem tabItemHistory, TabLayout tabLayout, AppCompatTextView timerDaysTextView,
      AppCompatTextView timerHoursTextView, LinearLayout timerLayout,
      AppCompatTextView timerMinutesTextView, AppCompatTextView timerSecondsTextView) {
    // _localFieldCount is the number of observable slots the base class tracks; the subclass
    // passes 2 for its two LiveData fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.enterExamButton = enterExamButton;
    this.error = error;
    this.error2 = error2;
    this.examDoneTextView = examDoneTextView;
    this.examLayout = examLayout;
    this.examTitleTextView = examTitleTextView;
    this.futureExamRecyclerView = futureExamRecyclerView;
    this.lottie = lottie;
    this.nestedScrollView = nestedScrollView;
    this.nextExamButton = nextExamButton;
    this.nextExamLayout = nextExamLayout;
    this.nextLabel = nextLabel;
    this.pastExamRecyclerView = pastExamRecyclerView;
    this.progressLayout = progressLayout;
    this.tabItemFuture = tabItemFuture;
    this.tabItemHistory = tabItemHistory;
    this.tabLayout = tabLayout;
    this.timerDaysTextView = timerDaysTextView;
    this.timerHoursTextView = timerHoursTextView;
    this.timerLayout = timerLayout;
    this.timerMinutesTextView = timerMinutesTextView;
    this.timerSecondsTextView = timerSecondsTextView;
  }

  public abstract void setViewModel(@Nullable OnlineExamViewModel viewModel);

  public abstract void setFragment(@Nullable OnlineExamFragment fragment);

  @Nullable
  public OnlineExamFragment getFragment() {
    return fragment;
  }

  /**
   * This is null until a view model is set, and the binding logic then treats the screen as having
   * no exams, so both exam cards get no text.
   */
  @Nullable
  public OnlineExamViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentOnlineExamNewBinding inflate(@NonNull LayoutInflater inflater) {
    // This behaves like the three-argument overload with no parent, so the view comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnlineExamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnlineExamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so layout params from a container are not applied and the
    // view is not attached anywhere.
    return ViewDataBinding.<FragmentOnlineExamNewBinding>inflateInternal(inflater, R.layout.fragment_online_exam_new, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOnlineExamNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view as a
    // child.
    return ViewDataBinding.<FragmentOnlineExamNewBinding>inflateInternal(inflater, R.layout.fragment_online_exam_new, root, attachToRoot, component);
  }

  public static FragmentOnlineExamNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnlineExamNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having come from fragment_online_exam_new, whose layout id selects
    // this binding type.
    return (FragmentOnlineExamNewBinding)bind(component, view, R.layout.fragment_online_exam_new);
  }
}
