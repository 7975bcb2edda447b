/*
 * Builds the settings screen: it lists notification options through NotificationSettingsAdapter,
 * shows the app version and checks for an update, and opens the package change screen. The
 * ViewModel is created in onCreate so that it outlives view recreation. onCreateView builds the
 * views and starts the version load, then observeService binds both streams and requests the
 * notification settings. Changes made in the list are gathered in the ViewModel and sent when the
 * fragment is destroyed.
 */
package ir.talneto.gajino.ui.profile.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.profile.changepackage.ChangePackageListFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ToolBar;

public class SettingFragment extends BaseFragment {
    private TextView updateAppTextView;
    private ProgressBar updateAppProgressBar;
    private NotificationSettingsAdapter notificationSettingsAdapter;
    private SettingViewModel mViewModel;

    private void observeService() {
        // Each emitted list is handed to the adapter to replace the one it shows.
        mViewModel.getNotificationLiveData().observe(getViewLifecycleOwner(), notificationSettingItems -> notificationSettingsAdapter.submitList(notificationSettingItems));
        mViewModel.getVersionLiveData().observe(getViewLifecycleOwner(), version -> {
            // The spinner hides on every emission. A null version leaves the update text as it
            // was.
            updateAppProgressBar.setVisibility(View.GONE);

            if (version != null) {
                // A positive versionCode means an update exists: the text shows and a confirm
                // dialog opens with the download link. Zero or a negative value hides the text.
                if (version.versionCode > 0) {
                    updateAppTextView.setVisibility(View.VISIBLE);
                    CommonUtils.showUpdateConfirm(requireActivity(), version.downloadLink);
                } else {
                    updateAppTextView.setVisibility(View.GONE);
                }
            }
        });
        mViewModel.getNotificationSettings();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same instance, keyed to this fragment,
        // serves every view the fragment creates.
        mViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ToolBar toolBar = rootView.findViewById(R.id.toolbar);
        toolBar.setTitle(getString(R.string.settings));
        toolBar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());

        RecyclerView notificationSettingsRecyclerView = rootView.findViewById(R.id.notificationSettingsRecyclerView);
        updateAppTextView = rootView.findViewById(R.id.update_app_text_view);
        updateAppProgressBar = rootView.findViewById(R.id.update_app_progress_bar);
        TextView changePackageTextView = rootView.findViewById(R.id.changePackage);

        // Every change in the list is recorded through addSettingsChange; nothing is sent until
        // onDestroy.
        notificationSettingsAdapter = new NotificationSettingsAdapter(item -> {
            mViewModel.addSettingsChange(item);
            return null;
        });

        notificationSettingsRecyclerView.setAdapter(notificationSettingsAdapter);

        new Shadow()
                .setCornerRadius(30)
                .setAsBackgroundOf(changePackageTextView);

        TextView versionTextView = rootView.findViewById(R.id.version_text);
        versionTextView.setText(CommonUtils.getAppVersionName(requireContext()));

        // The spinner stays until the version observer bound in observeService receives a value.
        updateAppProgressBar.setVisibility(View.VISIBLE);
        mViewModel.loadVersion();

        changePackageTextView.setOnClickListener(v -> {
            // Only a MainActivity host can push the full-screen fragment; in any other host the
            // tap is ignored.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).pushFullFragment(
                    ChangePackageListFragment.newInstance(),
                    ChangePackageListFragment.class.getSimpleName());
            }
        });

        observeService();
        return rootView;

    }

    @Override
    public void onDestroy() {
        // Pending setting changes are sent when the fragment itself is destroyed, not when only
        // its view is.
        mViewModel.sendNotificationSettings();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Profile: Settings", SettingFragment.class);
    }
}
