/*
 * Declares the typed view fields and the single bindable view model of the fragment_wallet layout,
 * along with static inflate and bind entry points. A subclass finds the views, casts them and
 * passes all forty to the protected constructor, which only assigns them. The fields are final and
 * marked non-null, so they stay fixed for the binding's life. Unlike the voucher binding there is
 * no fragment variable, only viewModel, set through the abstract setViewModel and read by
 * getViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_wallet, and bind ends in ViewDataBinding.bind with the same layout id.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.profile.wallet.WalletViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

public abstract class FragmentWalletBinding extends ViewDataBinding {
  /**
   * cardImg, crown, firstname, img, lastname, star and starTxt each come as a group of three
   * fields with no suffix, 1 and 2, and every group shares one view type.
   */
  @NonNull
  public final CardView cardImg;

  @NonNull
  public final CardView cardImg1;

  @NonNull
  public final CardView cardImg2;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final ImageView crown1;

  @NonNull
  public final ImageView crown2;

  @NonNull
  public final AppCompatTextView error;

  @NonNull
  public final TextView firstname;

  @NonNull
  public final TextView firstname1;

  @NonNull
  public final TextView firstname2;

  /**
   * This is one of four separate RecyclerView fields, alongside rangeStudentRecycler, recyclerView
   * and userRewardRecycler.
   */
  @NonNull
  public final RecyclerView historyrecyclerView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final AppCompatTextView imgTitle;

  @NonNull
  public final TextView lastname;

  @NonNull
  public final TextView lastname1;

  @NonNull
  public final TextView lastname2;

  /**
   * Typed as the app's own ProgressLayout widget, not the platform ProgressBar.
   */
  @NonNull
  public final ProgressLayout progressBar2;

  @NonNull
  public final RecyclerView rangeStudentRecycler;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView star;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final TextView starTxt;

  @NonNull
  public final TextView starTxt1;

  @NonNull
  public final TextView starTxt2;

  @NonNull
  public final TabItem tabItemHistory;

  @NonNull
  public final TabItem tabItemRewards;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ConstraintLayout topstudent;

  @NonNull
  public final AppCompatTextView txtMyScore;

  @NonNull
  public final AppCompatTextView txtScore;

  @NonNull
  public final AppCompatTextView txtScoreDesc;

  @NonNull
  public final RecyclerView userRewardRecycler;

  /**
   * The only bindable variable in this binding; there is no fragment variable.
   */
  @Bindable
  protected WalletViewModel viewModel;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass its casts
   * in exactly this order; swapping two of the same type, such as firstname and lastname, still
   * compiles but binds the wrong views.
   */
  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImg, CardView cardImg1, CardView cardImg2, ImageView crown, ImageView crown1,
      ImageView crown2, AppCompatTextView error, TextView firstname, TextView firstname1,
      TextView firstname2, RecyclerView historyrecyclerView, AppCompatImageView icon,
      ImageView img, ImageView img1, ImageView img2, AppCompatImageView imgClose,
      AppCompatImageView imgInfo, AppCompatTextView imgTitle, TextView lastname, TextView lastname1,
      TextView lastname2, ProgressLayout progressBar2, RecyclerView rangeStudentRecycler,
      RecyclerView recyclerView, NestedScrollView scrollView, ImageView star, ImageView star1,
      ImageView star2, TextView starTxt, TextView starTxt1, TextView starTxt2,
      TabItem tabItemHistory, TabItem tabItemRewards, TabLayout tabLayout, RelativeLayout toolbar,
      ConstraintLayout topstudent, AppCompatTextView txtMyScore, AppCompatTextView txtScore,
      AppCompatTextView txtScoreDesc, RecyclerView userRewardRecycler) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImg = cardImg;
    this.cardImg1 = cardImg1;
    this.cardImg2 = cardImg2;
    this.crown = crown;
    this.crown1 = crown1;
    this.crown2 = crown2;
    this.error = error;
    this.firstname = firstname;
    this.firstname1 = firstname1;
    this.firstname2 = firstname2;
    this.historyrecyclerView = historyrecyclerView;
    this.icon = icon;
    this.img = img;
    this.img1 = img1;
    this.img2 = img2;
    this.imgClose = imgClose;
    this.imgInfo = imgInfo;
    this.imgTitle = imgTitle;
    this.lastname = lastname;
    this.lastname1 = lastname1;
    this.lastname2 = lastname2;
    this.progressBar2 = progressBar2;
    this.rangeStudentRecycler = rangeStudentRecycler;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.star = star;
    this.star1 = star1;
    this.star2 = star2;
    this.starTxt = starTxt;
    this.starTxt1 = starTxt1;
    this.starTxt2 = starTxt2;
    this.tabItemHistory = tabItemHistory;
    this.tabItemRewards = tabItemRewards;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topstudent = topstudent;
    this.txtMyScore = txtMyScore;
    this.txtScore = txtScore;
    this.txtScoreDesc = txtScoreDesc;
    this.userRewardRecycler = userRewardRecycler;
  }

  /**
   * Each subclass decides whether storing a new view model also requests a rebind.
   */
  public abstract void setViewModel(@Nullable WalletViewModel viewModel);

  @Nullable
  public WalletViewModel getViewModel() {
    return this.viewModel;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this gives the same result as the
    // four-argument form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters even when attachToRoot is false.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so no parent layout parameters apply and the caller
    // must attach the returned root view.
    return ViewDataBinding.<FragmentWalletBinding>inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
  }

  public static FragmentWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_wallet; the layout id tells bind which
    // binding class to build.
    return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
  }
}
