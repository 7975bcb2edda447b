/*
 * Typed binding base for the activity_report layout. It holds final references to the toolbar row,
 * toolbar, close image, tab strip, view pager and root linear layout, plus one bindable data
 * variable. Static bind and inflate entry points supply the layout id and cast the result.
 * ActivityReportBindingImpl supplies setData and the dirty-flag bookkeeping.
 */
package ir.talneto.gajino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.videoservice.VideoServiceActivityOld;
import ir.talneto.gajino.widget.ToolBar;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final LinearLayout rooVideo;

  @NonNull
  public final TabLayout tabLayoutService;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Typed to VideoServiceActivityOld. setData in the subclass writes it, and getData reads it
   * back.
   */
  @Bindable
  protected VideoServiceActivityOld data;

  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgClose, ViewPager pager, RelativeLayout rlToolbar, LinearLayout rooVideo,
      TabLayout tabLayoutService, ToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.pager = pager;
    this.rlToolbar = rlToolbar;
    this.rooVideo = rooVideo;
    this.tabLayoutService = tabLayoutService;
    this.toolBar = toolBar;
  }

  /**
   * Delegates to the deprecated overload with DataBindingUtil's default component, which binds the
   * view against R.layout.activity_report.
   */
  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the layout is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ActivityReportBindingImpl implements this by storing the value only. It sets no dirty flag and
   * requests no rebind.
   */
  public abstract void setData(@Nullable VideoServiceActivityOld data);

  @Nullable
  public VideoServiceActivityOld getData() {
    return data;
  }

  /**
   * The cast relies on the binding registered for R.layout.activity_report being this type.
   */
  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityReportBinding)bind(bindingComponent, view, R.layout.activity_report);
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityReportBinding)inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return (ActivityReportBinding)inflateInternal(inflater, R.layout.activity_report, null, false, bindingComponent);
  }
}
