/*
 * Runs the splash screen and decides where the app goes next. After a one-second delay it asks
 * SplashViewModel to check for a started exam, fetch the server's latest version info, and load
 * app settings. The version result comes back through forceUpdateLiveData, which is observed here.
 * A null result shows a retry error. A forced update shows a dialog and stops. Otherwise
 * onVersionLoad uses SettingHelper preferences and the Auth singleton to pick onboarding, the
 * phone screen, the edit-profile screen or MainActivity.
 */
package ir.talneto.gajino.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.data.entity.forceupdate.ForceUpdate;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.forceupdate.ForceUpdateViewModel;
import ir.talneto.gajino.ui.forceupdate.NewUpdateAlertDialog;
import ir.talneto.gajino.ui.login.OnboardingFragment;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.VersionUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.Objects;

import ui.profile.editprofile.EditProfileFragment;

public class SplashFragment extends BaseFragment {

    private SplashViewModel mViewModel;
    private ProgressLayout mProgressLayout;
    /**
     * Last ForceUpdate emitted by the view model; the observer sets it before onVersionLoad reads
     * it.
     */
    private ForceUpdate version;
    private ForceUpdateViewModel forceUpdateViewModel;

    /**
     * Registered in onCreateView because getViewLifecycleOwner is only valid once a view exists. A
     * null emission covers both a network failure and an empty response.
     */
    private void observeService() {
        mViewModel.forceUpdateLiveData.observe(getViewLifecycleOwner(), it -> {
            version = it;
            if (version == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
            } else {
                onVersionLoad();
            }
        });
    }

    private void onVersionLoad() {
        // The forced path applies only when the server marks the update as forced and VersionUtil
        // reports a newer version. The return keeps the user on the splash screen behind the
        // dialog, with no navigation.
        if (Objects.requireNonNull(version).isForceUpdate() &&
                VersionUtil.Companion.hasNewUpdate(version.getVersion())) {
            // force update
            new NewUpdateAlertDialog(version).show(getParentFragmentManager(), "NewUpdateAlertDialog");
            SettingHelper.putBoolean(requireActivity(), SettingHelper.HAS_UPDATE, true);
            SettingHelper.putBoolean(requireActivity(), SettingHelper.NEW_UPDATE_DETAIL, false);
            return;
        }
        // SHOW_UPDATE defaults to true when it has never been stored.
        boolean shouldUpdate = SettingHelper.getBoolean(App.getInstance().getApplicationContext(), SettingHelper.SHOW_UPDATE, true);
        // When nothing is stored, this defaults to the installed app version, so any larger server
        // versionCode counts as newer.
        int lastVersionOnServer = SettingHelper.getInt(App.getInstance().getApplicationContext(), SettingHelper.LAST_VERSION_ON_SERVER, CommonUtils.getAppVersion(getContext()));
        // Re-enables a previously dismissed prompt when the server moves past the last stored
        // version. For example, if the stored value is 40, the server reports 42 and SHOW_UPDATE
        // is false, the flag is reset to true.
        if (!shouldUpdate && lastVersionOnServer < version.getVersionCode()) {
            SettingHelper.putBoolean(App.getInstance().getApplicationContext(), SettingHelper.SHOW_UPDATE, true);
            shouldUpdate = true;
        }
        // SHOW_ON_BOARDING_PAGES defaults to true, so a fresh install sees onboarding.
        boolean isFirstRun = SettingHelper.getBoolean(requireActivity(), SettingHelper.SHOW_ON_BOARDING_PAGES, true);

        if (isFirstRun) {
            // The flag is cleared before navigating, so onboarding is not shown again on later
            // launches.
            SettingHelper.putBoolean(requireContext(), SettingHelper.SHOW_ON_BOARDING_PAGES, false);//only run once

            replaceFragment(new OnboardingFragment(), OnboardingFragment.class.getSimpleName());

        } else {

            Auth auth = Auth.getInstance();
            if (auth == null) {
                replaceFragment(new PhoneFragment(), PhoneFragment.class.getSimpleName());
            } else {
                // Any statusCode other than 1 continues to MainActivity; exactly 1 goes to
                // EditProfileFragment.
                if (auth.statusCode != 1) {
                    // The launch intent's extras and URI are copied so that whatever started this
                    // activity reaches MainActivity.
                    Intent intent = requireActivity().getIntent();
                    Bundle bundle = intent.getExtras();
                    Uri data = intent.getData();
                    Intent newIntent = new Intent(getActivity(), MainActivity.class);
                    if (bundle != null) {
                        newIntent.putExtras(bundle);
                    }
                    if (data != null) {
                        newIntent.setData(data);
                    }
                    // This uses the same newer-and-allowed test as the check at the end of the
                    // method. MainActivity receives the version code as an extra because this
                    // screen is about to close.
                    if (lastVersionOnServer < version.getVersionCode() && shouldUpdate) {
                        newIntent.putExtra(SettingHelper.LAST_VERSION_ON_SERVER, version.getVersionCode());
                    }
                    // -1 is the view model's value for "no started exam".
                    if (mViewModel.getStartedExamId() != -1) {
                        newIntent.putExtra("uncompleted_exam_id", mViewModel.getStartedExamId());
                    }
                    // The return skips the trailing update check, since this activity is
                    // finishing.
                    getActivity().finish();
                    startActivity(newIntent);
                    return;
                } else {
                    replaceFragment(new EditProfileFragment(), EditProfileFragment.class.getSimpleName());

                }
            }

        }
        // Reached only on the onboarding, phone and edit-profile paths.
        if (lastVersionOnServer < version.getVersionCode() && shouldUpdate) {
            showUpdateConfirm(App.getInstance().getCurrentActivity());
        }
    }

    private void showUpdateConfirm(Context context) {
    }

    /**
     * Swaps whatever is in root_container with a fade, using "Fragment" as the tag when none is
     * given. commitAllowingStateLoss lets the commit run even after state has been saved (for
     * example, when a network callback arrives while the app is in the background), instead of
     * throwing. The cost is that the change may be lost on restore.
     */
    private void replaceFragment(@NonNull Fragment fragment, @Nullable String tag) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.root_container, fragment, tag == null ? "Fragment" : tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenMode();
        // Providers keyed on this fragment keep the same view models across configuration changes.
        mViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        forceUpdateViewModel = new ViewModelProvider(this).get(ForceUpdateViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);

        mProgressLayout = view.findViewById(R.id.progress);
        mProgressLayout.setEmptyTextColor(R.color.white);
        mProgressLayout.setProgressColor(Color.WHITE);
        // Retry reruns only the exam-check-then-version chain; app settings are not requested
        // again.
        mProgressLayout.setOnRetryButtonListener(v -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.checkStartedExamThenUpdate();
        });

        // The data is cleared each time FIRST_RUN reads true, which is the default when the key is
        // absent.
        boolean isFirstRun = SettingHelper.getBoolean(requireContext(), SettingHelper.FIRST_RUN, true);
        if (isFirstRun) {
            // clear application data on first run
            CommonUtils.clearApplicationData(getContext());
        }
        // Reset on every splash launch.
        SettingHelper.putBoolean(requireActivity(), SettingHelper.THREE_DAYS_LEFT_PACKAGE, false);
        observeService();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Splash Fragment", SplashFragment.class);

        // The fragment may be detached during the one-second delay. The guard avoids touching
        // views or starting requests for a fragment that is no longer added.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (getActivity() != null && this.isAdded()) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                mViewModel.checkStartedExamThenUpdate();
                mViewModel.getAppSettings();
            }
        }, 1000);
    }
}
