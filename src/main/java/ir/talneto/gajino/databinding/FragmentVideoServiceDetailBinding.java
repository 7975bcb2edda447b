/*
 * Gives typed access to the views of the fragment_video_service_detail layout: a player container,
 * chapter and teacher cards, lists, progress views, text views and more. It also holds a bindable
 * view model and a bindable fragment. Callers get an instance from the static inflate or bind
 * methods, which pass this layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * The concrete subclass supplies the setters. Apart from playerFrameLayout, every view field is
 * declared @Nullable, so code using the binding has to check each of those fields for null before
 * touching it.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

import com.google.android.material.card.MaterialCardView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailFragment;
import ir.talneto.gajino.ui.videoservicenew.videoservicedetail.VideoServiceDetailViewModel;
import ir.talneto.gajino.util.AnimatedRecyclerView;
import ir.talneto.gajino.widget.ProgressLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Each view field is final and assigned once in the constructor, so a missing view stays null for
 * the life of the binding.
 */
public abstract class FragmentVideoServiceDetailBinding extends ViewDataBinding {
  @Bindable
  protected VideoServiceDetailViewModel mViewModel;

  @Bindable
  protected VideoServiceDetailFragment mFragment;

  @Nullable
  public final AppCompatImageView arrowImg;

  @Nullable
  public final MaterialCardView cardViewItem;

  @Nullable
  public final RelativeLayout cardViewItemTypeFour;

  @Nullable
  public final MaterialCardView cardViewTeacher;

  @Nullable
  public final ImageView chapterImageView;

  @Nullable
  public final ImageView chapterImageView2;

  @Nullable
  public final AppCompatTextView downloadPdf;

  @Nullable
  public final ExpandableLayout expandableLayout;

  @Nullable
  public final AppCompatImageView imgClose;

  @Nullable
  public final NestedScrollView nestedScrollView;

  @Nullable
  public final LinearLayout noVideoLayout;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @Nullable
  public final ConstraintLayout playerLayout;

  @Nullable
  public final ProgressBar progressBar;

  @Nullable
  public final ProgressLayout progressLayout;

  @Nullable
  public final AnimatedRecyclerView recyclerView;

  @Nullable
  public final AnimatedRecyclerView recyclerViewTypeFour;

  /**
   * Unlike the other two layouts, this search widget is typed as a RelativeLayout, so its layout
   * methods are available without a cast.
   */
  @Nullable
  public final RelativeLayout searchWidget;

  @Nullable
  public final ImageView teacherImg;

  @Nullable
  public final CardView teacherImgCard;

  @Nullable
  public final AppCompatTextView teacherInfo;

  @Nullable
  public final LinearLayout teacherInfoLayout;

  @Nullable
  public final AppCompatTextView toolBarTitleTextView;

  @Nullable
  public final AppCompatTextView txtMore;

  @Nullable
  public final AppCompatTextView txtTeacherName;

  @Nullable
  public final AppCompatTextView txtTitle;

  @Nullable
  public final MaterialCardView videoImg;

  @Nullable
  public final LinearLayout videoLayout;

  /**
   * Takes all 28 views positionally, ordered alphabetically by field name. Several parameters
   * share a type, such as the eight AppCompatTextView and three LinearLayout ones, so the compiler
   * cannot catch two swapped arguments of the same type; the caller must keep this exact order.
   */
  protected FragmentVideoServiceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrowImg, MaterialCardView cardViewItem,
      RelativeLayout cardViewItemTypeFour, MaterialCardView cardViewTeacher, ImageView chapterImageView,
      ImageView chapterImageView2, AppCompatTextView downloadPdf, ExpandableLayout expandableLayout,
      AppCompatImageView imgClose, NestedScrollView nestedScrollView, LinearLayout noVideoLayout,
      FrameLayout playerFrameLayout, ConstraintLayout playerLayout, ProgressBar progressBar,
      ProgressLayout progressLayout, AnimatedRecyclerView recyclerView,
      AnimatedRecyclerView recyclerViewTypeFour, RelativeLayout searchWidget, ImageView teacherImg,
      CardView teacherImgCard, AppCompatTextView teacherInfo, LinearLayout teacherInfoLayout,
      AppCompatTextView toolBarTitleTextView, AppCompatTextView txtMore,
      AppCompatTextView txtTeacherName, AppCompatTextView txtTitle, MaterialCardView videoImg,
      LinearLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImg = arrowImg;
    this.cardViewItem = cardViewItem;
    this.cardViewItemTypeFour = cardViewItemTypeFour;
    this.cardViewTeacher = cardViewTeacher;
    this.chapterImageView = chapterImageView;
    this.chapterImageView2 = chapterImageView2;
    this.downloadPdf = downloadPdf;
    this.expandableLayout = expandableLayout;
    this.imgClose = imgClose;
    this.nestedScrollView = nestedScrollView;
    this.noVideoLayout = noVideoLayout;
    // Assigned like the rest, but it is the one field that the @NonNull annotation promises is
    // present.
    this.playerFrameLayout = playerFrameLayout;
    this.playerLayout = playerLayout;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewTypeFour = recyclerViewTypeFour;
    this.searchWidget = searchWidget;
    this.teacherImg = teacherImg;
    this.teacherImgCard = teacherImgCard;
    this.teacherInfo = teacherInfo;
    this.teacherInfoLayout = teacherInfoLayout;
    this.toolBarTitleTextView = toolBarTitleTextView;
    this.txtMore = txtMore;
    this.txtTeacherName = txtTeacherName;
    this.txtTitle = txtTitle;
    this.videoImg = videoImg;
    this.videoLayout = videoLayout;
  }

  public abstract void setViewModel(@Nullable VideoServiceDetailViewModel viewModel);

  @Nullable
  public VideoServiceDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable VideoServiceDetailFragment fragment);

  @Nullable
  public VideoServiceDetailFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentVideoServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which is null unless one has been set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is unattached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoServiceDetailBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the view should come from this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid because inflateInternal builds the binding class registered for this
    // layout id.
    return (FragmentVideoServiceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return (FragmentVideoServiceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_service_detail, null, false, component);
  }

  @Deprecated
  public static FragmentVideoServiceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding over an existing view through the static ViewDataBinding.bind, using this
    // layout id.
    return (FragmentVideoServiceDetailBinding)bind(component, view, R.layout.fragment_video_service_detail);
  }
}
