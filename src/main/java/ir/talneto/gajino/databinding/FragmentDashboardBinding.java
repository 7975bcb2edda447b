/*
 * Gives code typed access to every view with an id in the fragment_dashboard layout, plus one
 * bindable OnlineExamViewModel, and offers static ways to create it. The inflate overloads build a
 * new view tree from R.layout.fragment_dashboard, and the bind overloads wrap a tree already
 * inflated from that layout. In both cases a concrete subclass supplies the view references
 * through the protected constructor. The view model is read through getViewModelDashboard, while
 * setting it is abstract so the subclass can mark its bindings dirty and schedule a rebind.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.OnlineExamViewModel;
import ir.talneto.gajino.widget.CustomLiveDeskEvent;
import ir.talneto.gajino.widget.CustomPlanningLevel;

/**
 * Abstract so that a subclass owns the dirty-flag and rebind logic; this class only holds the view
 * references and the view model field.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buyPackageBtn;

  @NonNull
  public final CardView cardSamimTimer;

  @NonNull
  public final AppCompatButton closePackageBtn;

  @NonNull
  public final ConstraintLayout containerSamim;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView continueText1;

  @NonNull
  public final RecyclerView dashboardRecycler;

  /**
   * Typed as the DiscreteScrollView from the yarolegovich library, not as a RecyclerView, so it
   * offers that widget's own API.
   */
  @NonNull
  public final DiscreteScrollView eventsRecyclerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView imageBuilding;

  @NonNull
  public final ImageView imgBookLeft;

  @NonNull
  public final ImageView imgBookRight;

  @NonNull
  public final CardView imgService;

  @NonNull
  public final TextView library;

  @NonNull
  public final TextView library1;

  @NonNull
  public final LinearLayout linearTimer;

  /**
   * A custom widget from the app's widget package; it is stored here exactly as the subclass
   * passes it.
   */
  @NonNull
  public final CustomLiveDeskEvent liveVideo;

  @NonNull
  public final LinearLayout newService;

  @NonNull
  public final RelativeLayout packageAlertLayout;

  @NonNull
  public final AppCompatTextView packageTxt;

  @NonNull
  public final AppCompatTextView planingDateTxt;

  @NonNull
  public final AppCompatTextView planingProgresStatusSubTitle;

  @NonNull
  public final AppCompatTextView planingProgressStatusTitle;

  @NonNull
  public final ConstraintLayout planningService;

  /**
   * A custom widget from the app's widget package; like every other field it is final and set once
   * in the constructor.
   */
  @NonNull
  public final CustomPlanningLevel progressLevel;

  @NonNull
  public final ConstraintLayout relative;

  @NonNull
  public final RelativeLayout relativeLibrary;

  @NonNull
  public final RelativeLayout relativeProgress;

  @NonNull
  public final RelativeLayout relativeSelf;

  @NonNull
  public final ConstraintLayout relativeTimer;

  @NonNull
  public final RelativeLayout rlLibImage;

  @NonNull
  public final RelativeLayout selfExam;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textExamOnline;

  @NonNull
  public final ImageView timerArrow;

  @NonNull
  public final AppCompatTextView timerDaysText;

  @NonNull
  public final AppCompatTextView timerHoursText;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final AppCompatTextView timerMinutesText;

  @NonNull
  public final AppCompatTextView timerSecondsText;

  @Bindable
  protected OnlineExamViewModel viewModelDashboard;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. Every view
   * argument is stored unchanged in a final field, so the caller must pass each view from the
   * matching place in the layout.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buyPackageBtn, CardView cardSamimTimer, AppCompatButton closePackageBtn,
      ConstraintLayout containerSamim, TextView continueText, TextView continueText1,
      RecyclerView dashboardRecycler, DiscreteScrollView eventsRecyclerView, ImageView image,
      ImageView image1, ImageView imageBuilding, ImageView imgBookLeft, ImageView imgBookRight,
      CardView imgService, TextView library, TextView library1, LinearLayout linearTimer,
      CustomLiveDeskEvent liveVideo, LinearLayout newService, RelativeLayout packageAlertLayout,
      AppCompatTextView packageTxt, AppCompatTextView planingDateTxt,
      AppCompatTextView planingProgresStatusSubTitle,
      AppCompatTextView planingProgressStatusTitle, ConstraintLayout planningService,
      CustomPlanningLevel progressLevel, ConstraintLayout relative, RelativeLayout relativeLibrary,
      RelativeLayout relativeProgress, RelativeLayout relativeSelf, ConstraintLayout relativeTimer,
      RelativeLayout rlLibImage, RelativeLayout selfExam, TextView serviceText, TextView text,
      TextView textExamOnline, ImageView timerArrow, AppCompatTextView timerDaysText,
      AppCompatTextView timerHoursText, LinearLayout timerLayout,
      AppCompatTextView timerMinutesText, AppCompatTextView timerSecondsText) {
    // The base class must be set up first, before the subclass can request rebinds that touch
    // these fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buyPackageBtn = buyPackageBtn;
    this.cardSamimTimer = cardSamimTimer;
    this.closePackageBtn = closePackageBtn;
    this.containerSamim = containerSamim;
    this.continueText = continueText;
    this.continueText1 = continueText1;
    this.dashboardRecycler = dashboardRecycler;
    this.eventsRecyclerView = eventsRecyclerView;
    this.image = image;
    this.image1 = image1;
    this.imageBuilding = imageBuilding;
    this.imgBookLeft = imgBookLeft;
    this.imgBookRight = imgBookRight;
    this.imgService = imgService;
    this.library = library;
    this.library1 = library1;
    this.linearTimer = linearTimer;
    this.liveVideo = liveVideo;
    this.newService = newService;
    this.packageAlertLayout = packageAlertLayout;
    this.packageTxt = packageTxt;
    this.planingDateTxt = planingDateTxt;
    this.planingProgresStatusSubTitle = planingProgresStatusSubTitle;
    this.planingProgressStatusTitle = planingProgressStatusTitle;
    this.planningService = planningService;
    this.progressLevel = progressLevel;
    this.relative = relative;
    this.relativeLibrary = relativeLibrary;
    this.relativeProgress = relativeProgress;
    this.relativeSelf = relativeSelf;
    this.relativeTimer = relativeTimer;
    this.rlLibImage = rlLibImage;
    this.selfExam = selfExam;
    this.serviceText = serviceText;
    this.text = text;
    this.textExamOnline = textExamOnline;
    this.timerArrow = timerArrow;
    this.timerDaysText = timerDaysText;
    this.timerHoursText = timerHoursText;
    this.timerLayout = timerLayout;
    this.timerMinutesText = timerMinutesText;
    this.timerSecondsText = timerSecondsText;
  }

  /**
   * A subclass must store the value in viewModelDashboard and schedule a rebind; passing null is
   * allowed.
   */
  public abstract void setViewModelDashboard(@Nullable OnlineExamViewModel viewModelDashboard);

  /**
   * Returns whatever the setter last stored, or null if it was never set.
   */
  @Nullable
  public OnlineExamViewModel getViewModelDashboard() {
    return viewModelDashboard;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. Otherwise, root only supplies
   * layout parameters. It uses the default binding component.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Names the layout resource explicitly, so the result is always a binding for
   * fragment_dashboard.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  /**
   * The same as calling the four-argument form with a null root and attachToRoot false, as the
   * deprecated overload below shows.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_dashboard instead of inflating a new one.
   */
  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout's id, and its result is cast to this type.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
