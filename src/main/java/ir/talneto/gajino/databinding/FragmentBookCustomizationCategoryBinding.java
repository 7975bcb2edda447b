/*
 * Holds typed references to the 21 views of the fragment_book_customization_category layout,
 * together with a bindable BookCustomizationCategoryViewModel and
 * BookCustomizationCategoryFragment. The static inflate and bind methods resolve
 * R.layout.fragment_book_customization_category through ViewDataBinding. That builds the concrete
 * subclass, whose constructor passes the views found in the tree to the protected constructor
 * here. The variables are then set through the abstract setters and read back through the getters,
 * which give null until a setter has been called.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryFragment;
import ir.talneto.gajino.ui.bookcustomization.BookCustomizationCategoryViewModel;
import ir.talneto.gajino.widget.ProgressLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract so that the subclass decides what happens when a variable is set; this class only
 * stores the view references and the variable fields.
 */
public abstract class FragmentBookCustomizationCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton allBtn;

  @NonNull
  public final RecyclerView allCustomizedBookRv;

  @NonNull
  public final RelativeLayout allLayout;

  @NonNull
  public final RecyclerView categoryRv;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final RelativeLayout customizeBookLayout;

  @NonNull
  public final AppCompatButton customizeBtn;

  @NonNull
  public final RelativeLayout customizeCategoryLayout;

  @NonNull
  public final AppCompatButton doneBtn;

  /**
   * Comes from the net.cachapa expandablelayout library rather than the platform, so its expand
   * and collapse calls belong to that library.
   */
  @NonNull
  public final ExpandableLayout editExpandableLayout;

  @NonNull
  public final AppCompatTextView editTxt;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final RecyclerView filteredCustomizedBookRv;

  @NonNull
  public final AppCompatTextView labelTxt;

  @NonNull
  public final LinearLayout layoutTab;

  /**
   * Refers to the root of the layout; the subclass passes bindings[0], the root slot, for this
   * parameter.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatImageView pencilImg;

  @NonNull
  public final ProgressLayout progressLayout;

  /**
   * Typed only as View, as is viewGradient, so anything inside it has to be reached by the caller
   * through a lookup or a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final View viewGradient;

  /**
   * Set by the subclass's setViewModel and returned unchanged by getViewModel, null included.
   */
  @Bindable
  protected BookCustomizationCategoryViewModel bookCustomizationCategoryViewModel;

  @Bindable
  protected BookCustomizationCategoryFragment bookCustomizationCategoryFragment;

  /**
   * Each view arrives already found in the inflated tree and is stored in a final field, so all 21
   * are assigned exactly once. The parameters follow field order, not slot order; the subclass
   * maps each one to its own bindings index.
   */
  protected FragmentBookCustomizationCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton allBtn, RecyclerView allCustomizedBookRv,
      RelativeLayout allLayout, RecyclerView categoryRv, ScrollView content,
      RelativeLayout customizeBookLayout, AppCompatButton customizeBtn,
      RelativeLayout customizeCategoryLayout, AppCompatButton doneBtn,
      ExpandableLayout editExpandableLayout, AppCompatTextView editTxt,
      LinearLayout expandableLayout, RecyclerView filteredCustomizedBookRv,
      AppCompatTextView labelTxt, LinearLayout layoutTab, RelativeLayout mainLayout,
      NestedScrollView nestedScrollView, AppCompatImageView pencilImg,
      ProgressLayout progressLayout, View toolbar, View viewGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allBtn = allBtn;
    this.allCustomizedBookRv = allCustomizedBookRv;
    this.allLayout = allLayout;
    this.categoryRv = categoryRv;
    this.content = content;
    this.customizeBookLayout = customizeBookLayout;
    this.customizeBtn = customizeBtn;
    this.customizeCategoryLayout = customizeCategoryLayout;
    this.doneBtn = doneBtn;
    this.editExpandableLayout = editExpandableLayout;
    this.editTxt = editTxt;
    this.expandableLayout = expandableLayout;
    this.filteredCustomizedBookRv = filteredCustomizedBookRv;
    this.labelTxt = labelTxt;
    this.layoutTab = layoutTab;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.pencilImg = pencilImg;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.viewGradient = viewGradient;
  }

  public abstract void setViewModel(@Nullable BookCustomizationCategoryViewModel viewModel);

  public abstract void setFragment(@Nullable BookCustomizationCategoryFragment fragment);

  @Nullable
  public BookCustomizationCategoryViewModel getViewModel() {
    return bookCustomizationCategoryViewModel;
  }

  @Nullable
  public BookCustomizationCategoryFragment getFragment() {
    return bookCustomizationCategoryFragment;
  }

  @NonNull
  public static FragmentBookCustomizationCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload; with
    // attachToRoot true the root view is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookCustomizationCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the returned root detached for the
    // caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookCustomizationCategoryBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new tree, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookCustomizationCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets the base-typed result of inflateInternal be returned as this abstract
    // class.
    return ViewDataBinding.<FragmentBookCustomizationCategoryBinding>inflateInternal(inflater, R.layout.fragment_book_customization_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBookCustomizationCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so layout
    // parameters from a parent are not applied.
    return ViewDataBinding.<FragmentBookCustomizationCategoryBinding>inflateInternal(inflater, R.layout.fragment_book_customization_category, null, false, component);
  }

  @Deprecated
  public static FragmentBookCustomizationCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast turns the base-typed result of ViewDataBinding.bind into this class; it holds only
    // when the binding made for this layout id extends it.
    return (FragmentBookCustomizationCategoryBinding)bind(component, view, R.layout.fragment_book_customization_category);
  }
}
