/*
 * Base fragment that can temporarily recolor the activity's status bar and restore it, and offers
 * helpers for rounded backgrounds, fullscreen mode and toasts. A subclass opts in by calling
 * setStatusBarColorForCurrentFragment before onCreate runs. onCreate then records the window's
 * current color in a ViewModel, or reads it back from saved state, and applies the new color.
 * onSaveInstanceState persists the recorded color, and onDestroy puts it back.
 */
package ir.talneto.gajino.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

public class BaseFragment extends Fragment {

  public int FRAGMENT_ID = -1;

  /**
   * color is a color resource ID resolved through getResources(), so the fragment must be
   * attached; the view gets a flat fill with corner radius 30 and no elevation or padding.
   */
  public void makeBackgroundForView(View view, int color) {
    Shadow backShadow = new Shadow()
        .setElevation(0)
        .setPadding(0)
        .setCornerRadius(30)
        .setBackgroundColor(getResources().getColor(color));
    backShadow.setAsBackgroundOf(view);
  }

  private boolean changeStatusBarColor;
  private int statusBarColor;

  public static class BaseFragmentViewModel extends ViewModel {
    /**
     * The color the window had before this fragment changed it, which onDestroy restores.
     */
    private int lastStatusBarColor;
  }

  private BaseFragmentViewModel mViewModel;

  private static final String KEY_LAST_STATUS_BAR_COLOR = "last_status_bar_color";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mViewModel = new ViewModelProvider(this).get(BaseFragmentViewModel.class);

    if (changeStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      // After recreation the window already shows this fragment's color, so reading it again would
      // capture the wrong one; the saved value is used instead, falling back to the ViewModel's
      // value.
      if (savedInstanceState == null) {
        mViewModel.lastStatusBarColor = requireActivity().getWindow().getStatusBarColor();
      } else {
        mViewModel.lastStatusBarColor =
            savedInstanceState.getInt(KEY_LAST_STATUS_BAR_COLOR, mViewModel.lastStatusBarColor);
      }

      requireActivity().getWindow().setStatusBarColor(statusBarColor);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (changeStatusBarColor && mViewModel != null) {
      outState.putInt(KEY_LAST_STATUS_BAR_COLOR, mViewModel.lastStatusBarColor);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (changeStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      requireActivity().getWindow().setStatusBarColor(mViewModel.lastStatusBarColor);
    }
    // Runs for every subclass, so it undoes setFullScreenMode whether or not that was called.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public void setFullScreenMode() {
    requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Takes effect only if called before onCreate, where the flag is read; the stored color is the
   * input passed through UiUtil.darkenColor with factor 0.8.
   */
  public void setStatusBarColorForCurrentFragment(int color) {
    this.statusBarColor = UiUtil.darkenColor(color, 0.8F);
    this.changeStatusBarColor = true;
  }

  public void showToast(String message) {
    Context context = getContext();

    if (context != null) {
      CommonUtils.showCustomToast(context, message);
    }
  }

  public void showToast(@StringRes int resId) {
    Context context = getContext();

    // Resource ID 0 is never valid, so it is skipped rather than passed to getString.
    if (context != null && resId != 0) {
      CommonUtils.showCustomToast(context, getString(resId));
    }
  }
}
