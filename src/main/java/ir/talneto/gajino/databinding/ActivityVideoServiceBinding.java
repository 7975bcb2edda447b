/*
 * Typed binding base for the activity_video_service layout, shared by a default and a landscape
 * implementation. It holds final references to the toolbar row, toolbar, close image, tab strip
 * and view pager, plus an optional root linear layout and one bindable data variable. Static bind
 * and inflate methods supply the layout id and let the framework pick the matching subclass.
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

public abstract class ActivityVideoServiceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Nullable because ActivityVideoServiceBindingLandImpl passes null here and keeps its root
   * privately. ActivityVideoServiceBindingImpl passes the root from slot 0. Code using this field
   * must check for null.
   */
  @Nullable
  public final LinearLayout rooVideo;

  @NonNull
  public final TabLayout tabLayoutService;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Typed to VideoServiceActivityOld. Subclasses write it in setData, and getData returns it.
   */
  @Bindable
  protected VideoServiceActivityOld data;

  protected ActivityVideoServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Uses DataBindingUtil's default component through the deprecated overload, which binds against
   * R.layout.activity_video_service.
   */
  public static ActivityVideoServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters; with true, the inflated layout
   * is added to it.
   */
  @NonNull
  public static ActivityVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setData(@Nullable VideoServiceActivityOld data);

  @Nullable
  public VideoServiceActivityOld getData() {
    return data;
  }

  @Deprecated
  public static ActivityVideoServiceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The returned binding is cast to this base type, so it may be either the default or the
    // landscape implementation.
    return (ActivityVideoServiceBinding)bind(bindingComponent, view, R.layout.activity_video_service);
  }

  @Deprecated
  @NonNull
  public static ActivityVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityVideoServiceBinding)inflateInternal(inflater, R.layout.activity_video_service, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root is neither attached nor given parent layout parameters.
    return (ActivityVideoServiceBinding)inflateInternal(inflater, R.layout.activity_video_service, null, false, bindingComponent);
  }
}
