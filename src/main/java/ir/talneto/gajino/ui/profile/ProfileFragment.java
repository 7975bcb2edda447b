/*
 * Builds the profile screen as one vertical RecyclerView whose inner adapter draws eleven fixed
 * rows: a user header, a package summary, eight menu entries and a logout row. The fragment asks
 * ProfileViewModel for the user's base info. The user observer then caches the user's details in
 * SettingHelper and requests active packages and the candid code, and each LiveData observer
 * rebinds the rows that depend on it. Binding reads the current values straight from the
 * ViewModel, so a row shows new data only after something calls notifyItemChanged or
 * notifyDataSetChanged. Terms and conditions are fetched on demand, shown once, and then cleared
 * so that the next tap fetches them again.
 */
package ir.talneto.gajino.ui.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import com.batch.android.Batch;
import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.NotificationData;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.forceupdate.ForceUpdateFragment;
import ir.talneto.gajino.ui.notification.NotificationFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.payment.TermsAlertDialog;
import ir.talneto.gajino.ui.payment.TransactionsListFragment;
import ir.talneto.gajino.ui.profile.faq.FAQFragment;
import ir.talneto.gajino.ui.profile.invitefriendsnew.InviteFriendsNewFragment;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.ui.profile.wallet.WalletFragment;
import ir.talneto.gajino.ui.voucher.VoucherFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.List;
import java.util.Objects;

import ui.profile.editprofile.EditProfileFragment;

public class ProfileFragment extends BaseFragment {


    private ProfileViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private ProfileRecyclerAdapter adapter;
    private ImageView imgHelp;
    private Handler handler;
    /**
     * Set only by setStop(). Once true, the runnable stops re-posting itself on the next tick.
     */
    private boolean stop;

    /**
     * Re-posts itself every Constants.HELP_ANIMATION_DELAY milliseconds until stop is true. The
     * loop starts in onCreateView and is removed in onDestroyView and onDestroy.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (!stop)
                handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
        }
    };

    /**
     * The NotificationData goes into the argument bundle under Constants.NOTIFICATION_DATA, so it
     * is kept when the system recreates the fragment from its arguments.
     */
    public static ProfileFragment newInstance(NotificationData data) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(Constants.NOTIFICATION_DATA, data);
        fragment.setArguments(arguments);
        return fragment;
    }

    public ProfileFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes the status bar colour to BaseFragment before super.onCreate runs.
        // requireContext() works here because the fragment is already attached when onCreate is
        // called.
        setStatusBarColorForCurrentFragment(ContextCompat.getColor(requireContext(), R.color.munsell));

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mRecyclerView = view.findViewById(R.id.profile_recycler_view);
        view.findViewById(R.id.back_button_image_view).setOnClickListener(v -> requireActivity().onBackPressed());

        // The handler is created only while the HELP_PROFILE flag is false. handler stays null
        // otherwise, which is why both teardown methods check for null first.
        if(!SettingHelper.getBoolean(requireContext(),SettingHelper.HELP_PROFILE,false)){
            handler = new Handler();
            handler.postDelayed(runnable, Constants.HELP_ANIMATION_DELAY);
        }

        // initViewModel must run before the adapter exists, yet its observers use adapter. This is
        // safe only because LiveData delivers values on the main thread after onCreateView has
        // returned and initRecyclerView has assigned the adapter.
        initViewModel();
        initRecyclerView();

        return view;
    }

    private void goToPackage() {
        AlertDialog dialog = new BuyPackageDialogFragment();
        if (getActivity() != null && !getActivity().isFinishing())
            dialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
    }

    /**
     * Registers every observer against the view lifecycle, so they stop when the view is
     * destroyed, then starts the first user fetch. The chain is: user arrives, then packages and
     * candid code are requested, then the header and package rows are redrawn.
     */
    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        mViewModel.userLiveData.observe(getViewLifecycleOwner(), (user -> {
            // A null user means the fetch failed. The header's ProgressLayout shows the error
            // state, and its retry button calls getUserBaseInfo again.
            if (user == null) {
                adapter.setLoadingStatus(ProgressLayout.STATUS_FAILED);
            } else {
                // Caches the name, phone and grade in SettingHelper so other screens can read them
                // without a new request. getValue() returns the same user this lambda just
                // received.
                SettingHelper.putString(requireContext(), SettingHelper.USER_FIRST_NAME, Objects.requireNonNull(mViewModel.userLiveData.getValue()).firstName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_LAST_NAME, Objects.requireNonNull(mViewModel.userLiveData.getValue()).lastName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_PHONE_NUMBER, mViewModel.userLiveData.getValue().mobileNumber);
                SettingHelper.putString(requireContext(), SettingHelper.USER_GRADE, mViewModel.userLiveData.getValue().gradeName);
                // Packages are requested only after a user has loaded, so the package row and
                // header text wait for both requests.
                mViewModel.loadActivePackages();
                // Skips the candid code request when a value is already held, for example when a
                // later user refresh, such as after a user action, delivers a new user.
                if (TextUtils.isEmpty(mViewModel.candidCodeLiveData.getValue()))
                    mViewModel.loadCandidCode();
            }
        }));
        mViewModel.packagesLiveData.observe(getViewLifecycleOwner(), packages -> {
            // A null list marks the header as failed, while an empty list still counts as loaded.
            // notifyDataSetChanged rebinds all eleven rows, which also fills the header text,
            // because the header needs both user and packages.
            adapter.setLoadingStatus(packages != null ? ProgressLayout.STATUS_LOADED : ProgressLayout.STATUS_FAILED);
            adapter.notifyDataSetChanged();
        });
        // Each successful user action triggers a full reload of the user info, which in turn
        // reloads the packages.
        mViewModel.userActionResult.observe(getViewLifecycleOwner(), success -> {
            if (success)
                loadUserInfo();
        });
        // Runs both when the terms arrive and when showTermsAndCondition later resets the value to
        // null. Either way the spinner on the terms row (position 11 - 2 = 9) is cleared, and the
        // dialog is shown only for a non-null value.
        mViewModel.termsAndConditionsLiveData.observe(getViewLifecycleOwner(), packageTermsAndConditions -> {
            adapter.loadingItem = -1;
            adapter.notifyItemChanged(adapter.getItemCount() - 2);

            if (packageTermsAndConditions != null)
                showTermsAndCondition();
        });
        mViewModel.logoutResult.observe(getViewLifecycleOwner(), success -> {
            // The logout row binds its progress bar from mViewModel.loggingOut, so rebinding
            // position 10 shows the state the ViewModel left after the request.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (success) {
                // On success, the Batch user identifier is cleared before signing out and
                // returning to login.
                Batch.User.editor().setIdentifier(null).save();
                CommonUtils.signOutAndGoLogin(getActivity());

            }
        });
        // Only the header (position 0) depends on the candid code, so only that row is rebound,
        // and only when the code is non-empty.
        mViewModel.candidCodeLiveData.observe(getViewLifecycleOwner(),candidCode -> {
            if(!TextUtils.isEmpty(candidCode))
                adapter.notifyItemChanged(0);
        });
        // The first user request. Its result starts every other load in the chain above.
        mViewModel.getUserBaseInfo();
    }

    /**
     * Shows the dialog when terms are already loaded, otherwise starts loading them. Flow on a
     * tap: the value is null, so loadTermsAndCondition runs; the ViewModel then sets a value, the
     * observer calls this method again, and the dialog is shown.
     */
    private void showTermsAndCondition() {
        PackageTermsAndConditions conditions=mViewModel.termsAndConditionsLiveData.getValue();
        if (conditions!= null) {
            Dialog dialog=new TermsAlertDialog.Builder(getContext())
                    .setContent(conditions.getText())
                    .create();
            // ColorDrawable(0) is fully transparent, so only the dialog's own content layout is
            // visible around its corners.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            // Showing a dialog on a finishing activity would fail, so the dialog is skipped then,
            // but the value is still cleared.
            if(getActivity()!=null&&!getActivity().isFinishing())
                dialog.show();

            // Clearing the value makes the observer run again with null. That hides the spinner
            // and makes the next tap fetch fresh terms instead of reusing them.
            mViewModel.termsAndConditionsLiveData.setValue(null);
        }else {
            loadTermsAndCondition();
        }
    }

    private void initRecyclerView() {
        // The adapter keeps requireActivity() as its context, and its click handlers cast that
        // context to MainActivity, so this fragment must be hosted by MainActivity.
        adapter = new ProfileRecyclerAdapter(requireActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadTermsAndCondition() {
        // With 11 rows the terms entry sits at position 11 - 2 = 9 (menu index 7). Setting
        // loadingItem there makes onBindViewHolder show that row's progress bar until the terms
        // observer resets it to -1.
        adapter.loadingItem = adapter.getItemCount() - 2;
        adapter.notifyItemChanged(adapter.loadingItem);
        mViewModel.loadTermsAndConditions();
    }

    /**
     * Puts the header into its loading state before refetching, so the user sees a spinner instead
     * of stale data while the request runs.
     */
    public void loadUserInfo() {
        adapter.setLoadingStatus(ProgressLayout.STATUS_LOADING);
        mViewModel.getUserBaseInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Profile: MainPage", ProfileFragment.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler exists only when the help loop was started. removeCallbacksAndMessages(null)
        // removes every pending message for it, not just the runnable.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The runnable is also removed when the view goes away, because onCreateView posts a new
        // loop each time the view is recreated.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setStop() {
        stop = true;
    }


    /**
     * Row layout for the fixed count of 11 rows: position 0 is the header, 1 the package row, 2 to
     * 9 the menu items, and 10 logout. Menu index = position - (11 - 9), so position 2 gives index
     * 0 and position 9 gives index 7.
     */
    public class ProfileRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Counts the rows after the package row: eight menu items plus logout. Every
         * position-to-index calculation below depends on it together with getItemCount.
         */
        private static final int settingItemsCount = 9;
        private final int TITLE_VIEW_TYPE = 87;
        private final int PACKAGE_VIEW_TYPE = 98;
        private final int ITEM_TYPE = 69;
        private final int LOG_OUT_TYPE = 234;

        /**
         * Resources are read once, when the adapter is built. padding is applied to the logout and
         * menu rows, and iconPadding to the edit-profile button.
         */
        private final int padding;
        private final int iconPadding;
        private final Context context;

        /**
         * One of the ProgressLayout STATUS_ constants. Only the header row uses it.
         */
        private int loadingStatus;
        /**
         * The position whose row shows a spinner. -1 means no row does.
         */
        private int loadingItem = -1;

        ProfileRecyclerAdapter(Context context) {
            this.context = context;
            padding = (int) context.getResources().getDimension(R.dimen.profile_item_padding);
            iconPadding = (int) context.getResources().getDimension(R.dimen.edit_profile_icon_padding);
        }

        private int getColor(int id) {
            return ResourcesCompat.getColor(context.getResources(), id, null);
        }

        /**
         * True only for position 11 - 1 - 9 = 1, the package row.
         */
        private boolean isLastHeaderItem(int position) {
            return position == getItemCount() - 1 - settingItemsCount;
        }

        /**
         * The status is used only by the header, so only position 0 is rebound.
         */
        void setLoadingStatus(int status) {
            loadingStatus = status;
            notifyItemChanged(0);
        }

        @Override
        public int getItemViewType(int position) {
            int itemCount = getItemCount();
            // titleCount is 1 with the current counts, so only position 1 is a package row.
            // Position 10 is logout, and positions 2 to 9 fall to ITEM_TYPE.
            int titleCount = itemCount - 1 - settingItemsCount;
            if (position == 0)
                return TITLE_VIEW_TYPE;
            else if (titleCount > 0 && position <= titleCount)
                return PACKAGE_VIEW_TYPE;
            else if (position == itemCount - 1)
                return LOG_OUT_TYPE;
            else
                return ITEM_TYPE;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type is derived from the position again, so the cast below always matches the
            // holder that onCreateViewHolder built for that type.
            int viewType = getItemViewType(position);
            if (viewType == TITLE_VIEW_TYPE) {
                ProfileHeaderViewHolder headerHolder = (ProfileHeaderViewHolder) holder;

                // Leaves a 5 px-based margin under the header card so that its shadow is not cut
                // off by the next row.
                int shadowPadding = UiUtil.getPx(5);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerHolder.backView.getLayoutParams();
                layoutParams.bottomMargin = shadowPadding;
                new Shadow()
                        .setCornerRadius(20, 20, 20, 20)
                        .setAsBackgroundOf(headerHolder.backView);
                headerHolder.editProfileImageView
                        .setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                // The error text is passed for every status except loading, and ProgressLayout
                // decides where to show it.
                headerHolder.progressLayout
                        .setStatus(loadingStatus, loadingStatus != ProgressLayout.STATUS_LOADING ? context.getString(R.string.error) : null);
                User user = mViewModel.userLiveData.getValue();
                List<ir.talneto.gajino.model.data.dto.Package> packages = mViewModel.packagesLiveData.getValue();

                // The header text stays as it is until both the user and the package list are
                // present, so after a failed package load the name and avatar are not filled in.
                if (user != null && packages != null) {
                    String fullName = user.firstName + " " + user.lastName;
                    String grade = user.gradeName;
                    String field = user.fieldName;
                    String avatarTitle = user.avatarTitle;
                    headerHolder.userNameTextView
                            .setText(fullName);
                    headerHolder.userGradeTextView
                            .setText(grade + " " + field);
                    headerHolder.avatarTitle
                            .setText("ملقب به: " + avatarTitle);
                    headerHolder.txtCandidCode
                            .setText("شماره موبایل: " + Objects.requireNonNull(mViewModel.userLiveData.getValue()).mobileNumber);
                    headerHolder.txtCandidCode.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(CommonUtils.getImageUrl(user.avatarImgUrl))
                            .fit()
                            .into(headerHolder.profileImageView);

                }
            } else if (viewType == PACKAGE_VIEW_TYPE) {
                PackageViewHolder packageHolder = (PackageViewHolder) holder;

                List<ir.talneto.gajino.model.data.dto.Package> packages = mViewModel.packagesLiveData.getValue();
                packageHolder.onBind(packages);
            } else if (viewType == LOG_OUT_TYPE) {
                LogoutViewHolder logoutHolder = (LogoutViewHolder) holder;

                logoutHolder.progressBar
                        .setVisibility(mViewModel.loggingOut ? View.VISIBLE : View.GONE);
            } else {
                // Computed before the cast. For position 4 this gives 4 - (11 - 9) = 2, the
                // invite-friends entry.
                int menuIndex = position - (getItemCount() - settingItemsCount);
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.progressBar
                        .setVisibility(loadingItem != position ? View.GONE : View.VISIBLE);
                // Holders are recycled, so the badge is hidden on every bind, and case 4 turns it
                // back on when needed. Otherwise a badge could carry over to another entry.
                itemHolder.itemNotificationBadge.setVisibility(View.GONE);
                switch (menuIndex) {
                    case 0:
                        itemHolder.itemTitle.setText(R.string.vouchers_rewards);
                        break;
                    case 1:
                        itemHolder.itemTitle.setText(R.string.transaction_list);
                        break;
                    case 2:
                        itemHolder.itemTitle.setText(R.string.invite_friends);
                        break;
                    case 3:
                        itemHolder.itemTitle.setText("اعلانات");
                        break;
                    case 4:
                        itemHolder.itemTitle.setText(R.string.update_version);
                        // HAS_UPDATE is read from SettingHelper on each bind, with false as the
                        // default, so the badge follows the stored flag whenever this row is
                        // redrawn.
                        Boolean hasUpdate = SettingHelper.getBoolean(requireActivity(), SettingHelper.HAS_UPDATE, false);
                        if (hasUpdate) {
                            itemHolder.itemNotificationBadge.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.itemNotificationBadge.setVisibility(View.GONE);

                        }
                        break;
                    case 5:
                        itemHolder.itemTitle.setText(R.string.settings_text);
                        break;
                    case 6:
                        itemHolder.itemTitle.setText(R.string.faq);
                        break;
                    case 7:
                        itemHolder.itemTitle.setText(R.string.terms_and_conditions_text);
                        break;
                    // No position reaches index 8 with the current counts, because position 10 is
                    // the logout row. Any other index gets an empty title.
                    default:
                        itemHolder.itemTitle.setText("");
                }

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each of the four view types maps to its own layout and holder. Any type that is not
            // title, package or logout falls through to the plain menu item.
            if (viewType != TITLE_VIEW_TYPE) {
                if (viewType != PACKAGE_VIEW_TYPE) {
                    if (viewType != LOG_OUT_TYPE) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false);
                        return new ItemViewHolder(view);
                    } else {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_log_out, parent, false);
                        return new LogoutViewHolder(view);
                    }
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_profile_package_list, parent, false);
                    return new PackageViewHolder(view);
                }
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_profile_title, parent, false);
                return new ProfileHeaderViewHolder(view);
            }
        }

        // header, package row, setting items and the logout row
        @Override
        public int getItemCount() {
            return 11;
        }


        /**
         * The last row. Its spinner is driven by mViewModel.loggingOut on each bind, not by
         * loadingItem.
         */
        private class LogoutViewHolder extends RecyclerView.ViewHolder {
            private final ProgressBar progressBar;

            LogoutViewHolder(@NonNull View itemView) {
                super(itemView);
                LinearLayout rootLayout = itemView.findViewById(R.id.root_layout);
                progressBar = itemView.findViewById(R.id.progress_bar);

                rootLayout.setPadding(0, padding, 0, padding);
                // A tap only opens a confirmation dialog. The logout request starts from the
                // dialog's positive action, and the dialog is shown through MainActivity's
                // fragment manager.
                itemView.setOnClickListener(v -> new AlertDialog()
                        .setIcon(R.drawable.ic_logout)
                        .setTitle(context.getString(R.string.logout))
                        .setMessage(context.getString(R.string.logout_text))
                        .setPositiveAction(context.getString(R.string.yes), true)
                        .setNegativeAction(context.getString(R.string.no))
                        .setOnActionListener((actionId, data) -> {
                            // Only the positive action starts the logout. Any other action closes the
                            // dialog without a request.
                            if (actionId == AlertDialog.ACTION_POSITIVE) {
                                // notifyItemChanged only schedules a rebind. That rebind runs
                                // after logout() has returned, so the progress bar reflects the
                                // loggingOut value logout() leaves.
                                notifyItemChanged(getItemCount() - 1);
                                mViewModel.logout();
                            }
                            // Returning true for every action id is part of the dialog's listener
                            // contract.
                            return true;
                        })
                        .show(((MainActivity) context).getSupportFragmentManager())
                );
            }
        }

        /**
         * Menu entry holder. The title, spinner and badge are set in onBindViewHolder, while the
         * click target is chosen from the holder's live position.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatTextView itemTitle;
            private final ProgressBar progressBar;
            private final AppCompatImageView itemNotificationBadge;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                FrameLayout rootLayout = itemView.findViewById(R.id.root_layout);

                itemTitle = itemView.findViewById(R.id.item_title);
                progressBar = itemView.findViewById(R.id.progress_bar);
                itemNotificationBadge = itemView.findViewById(R.id.item_notif_badge);

                // The shadow with corner radius 90 and the padding are applied once, when the
                // holder is created, and kept across rebinds.
                new Shadow()
                        .setCornerRadius(90)
                        .setAsBackgroundOf(rootLayout);
                rootLayout.setPadding(padding, padding, padding, padding);
                itemView.setOnClickListener(v -> {
                    // The position is read when the row is tapped, not when it is bound. If the
                    // holder is detached, getAdapterPosition returns -1, the index becomes -3, no
                    // case matches, and the tap does nothing.
                    int position = getAdapterPosition();
                    int menuIndex = position - (getItemCount() - settingItemsCount);
                    switch (menuIndex) {
                        case 0:
                            ((MainActivity) context).pushFullFragment(new VoucherFragment(), VoucherFragment.class.getSimpleName());
                            break;
                        case 1:
                            ((MainActivity) context).pushFullFragment(new TransactionsListFragment(), TransactionsListFragment.class.getSimpleName());
                            break;
                        case 2:
                            ((MainActivity) context).pushFullFragment(new InviteFriendsNewFragment(), InviteFriendsNewFragment.class.getSimpleName());
                            break;
                        case 3:
                            ((MainActivity) context).pushFullFragment(new NotificationFragment(), NotificationFragment.class.getSimpleName());
                            break;
                        case 4:
                            ((MainActivity) context).pushFullFragment(new ForceUpdateFragment("testtt"), ForceUpdateFragment.class.getSimpleName());
                            break;
                        case 5:
                            ((MainActivity) context).pushFullFragment(new SettingFragment(), SettingFragment.class.getSimpleName());
                            break;
                        case 6:
                            ((MainActivity) context).pushFullFragment(new FAQFragment(), FAQFragment.class.getSimpleName());
                            break;
                        // Unlike the other entries, the terms entry opens no new screen. It shows
                        // the cached terms or starts loading them, with a spinner on this row.
                        case 7:
                            showTermsAndCondition();
                            break;

                    }
                });
            }
        }

        /**
         * Up to three active packages are shown. The first gets the full card (title, image,
         * days-left bar, renew button), and the second and third only get a title strip in their
         * own colour.
         */
        private class PackageViewHolder extends RecyclerView.ViewHolder {
            TextView buttonText, remainingText, firstPackageTitle, secondPackageTitle, thirdPackageTitle;
            ProgressBar packageProgressBar;
            View firstPackageBackground, secondPackageBackground, thirdPackageBackground;
            LinearLayout firstPackageLayout;
            AppCompatImageView firstPackageImageView;
            RelativeLayout progressBarLayout, thirdPackageLayout, secondPackageLayout;

            PackageViewHolder(@NonNull View itemView) {
                super(itemView);
                thirdPackageBackground = itemView.findViewById(R.id.thirdPackageBackground);
                thirdPackageLayout = itemView.findViewById(R.id.thirdPackageLayout);
                thirdPackageTitle = itemView.findViewById(R.id.thirdPackageTitle);

                secondPackageBackground = itemView.findViewById(R.id.secondPackageBackground);
                secondPackageLayout = itemView.findViewById(R.id.secondPackageLayout);
                secondPackageTitle = itemView.findViewById(R.id.secondPackageTitle);

                firstPackageBackground = itemView.findViewById(R.id.firstPackageBackground);
                firstPackageLayout = itemView.findViewById(R.id.firstPackageLayout);
                firstPackageImageView = itemView.findViewById(R.id.firstPackageImageView);
                firstPackageTitle = itemView.findViewById(R.id.firstPackageTitle);
                progressBarLayout = itemView.findViewById(R.id.progressBarLayout);
                packageProgressBar = itemView.findViewById(R.id.package_progress_bar);
                remainingText = itemView.findViewById(R.id.remaining);
                buttonText = itemView.findViewById(R.id.button);

            }

            /**
             * Views are reset first, then filled for an empty list, or for one, two or three
             * packages.
             */
            public void onBind(List<ir.talneto.gajino.model.data.dto.Package> packages) {
                // Recycled holders may still show strips from an earlier bind, so the second and
                // third strips are hidden before each bind.
                secondPackageBackground.setVisibility(View.GONE);
                secondPackageLayout.setVisibility(View.GONE);
                thirdPackageBackground.setVisibility(View.GONE);
                thirdPackageLayout.setVisibility(View.GONE);


                if (packages != null && !packages.isEmpty()) {
                    int colorStart, colorBackgroundStart, colorBackgroundEnd;
                    new Shadow().setCornerRadius(8).setBackgroundColor(context.getResources().getColor(R.color.munsell)).setAsBackgroundOf(packageProgressBar);
                    new Shadow().setCornerRadius(30).setBackgroundColor(context, R.color.cadet).setAsBackgroundOf(buttonText);
                    // The Persian strings are the package title prefix and the days-left message.
                    // daysLeft is formatted with String.valueOf.
                    firstPackageTitle.setText(String.format(" اشتراک %s", packages.get(0).packageTitle));
                    remainingText.setText(String.format("%s روز از اشتراک شما باقی مانده", String.valueOf(packages.get(0).daysLeft)));
                    firstPackageTitle.setVisibility(View.VISIBLE);
                    progressBarLayout.setVisibility(View.VISIBLE);
                    new Shadow().setCornerRadius(20, 20, 20, 20).setAsBackgroundOf(progressBarLayout);
                    // The bar's maximum is userCredit and its progress is daysLeft. For example,
                    // 30 and 12 fill 40 % of the bar.
                    packageProgressBar.setMax(packages.get(0).userCredit);
                    packageProgressBar.setProgress(packages.get(0).daysLeft);
                    if (packages.get(0).imageUrl != null && !packages.get(0).imageUrl.isEmpty())
                        Picasso.get().load(packages.get(0).imageUrl).into(firstPackageImageView);
                    if (packages.get(0).colorCode != null && !packages.get(0).colorCode.isEmpty()) {
                        // Accepts colour codes with or without a leading '#'. With "#FF5722",
                        // colorStart is #FF5722, and replacing '#' gives #20FF5722 and #30FF5722:
                        // the same RGB with alpha 0x20 and 0x30 for the card fill and stroke.
                        if (packages.get(0).colorCode.trim().startsWith("#")) {
                            colorStart = Color.parseColor(packages.get(0).colorCode.trim());
                            colorBackgroundStart = Color.parseColor(packages.get(0).colorCode.trim().replace("#", "#20"));
                            colorBackgroundEnd = Color.parseColor(packages.get(0).colorCode.trim().replace("#", "#30"));
                        } else {
                            // Without '#', "FF5722" becomes "#FF5722", "#20FF5722" and
                            // "#30FF5722", the same result as the branch above. Color.parseColor
                            // throws IllegalArgumentException for any string it cannot parse.
                            colorStart = Color.parseColor("#" + packages.get(0).colorCode.trim());
                            colorBackgroundStart = Color.parseColor("#20" + packages.get(0).colorCode.trim());
                            colorBackgroundEnd = Color.parseColor("#30" + packages.get(0).colorCode.trim());


                        }
                    } else {
                        // A missing or empty colour code gives one fixed colour for the bar tint,
                        // fill and stroke.
                        colorStart = Color.parseColor("#FFB7B3C5");
                        colorBackgroundStart = colorStart;
                        colorBackgroundEnd = colorStart;

                    }

                    buttonText.setOnClickListener(v -> goToPackage());
                    buttonText.setText("تمدید اشتراک");
                    buttonText.setVisibility(View.VISIBLE);

                    firstPackageTitle.setTextColor(getColor(R.color.cadet));
                    remainingText.setTextColor(getColor(R.color.cadet));

                    // A 10 px-based bottom margin is set on this row's RecyclerView layout params,
                    // so it is spaced from the menu entries below.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    layoutParams.bottomMargin = UiUtil.getPx(10);
                    Drawable horizontalProgressBarDrawable = ContextCompat.getDrawable(context, R.drawable.package_progress_back);

                    // Drawable.setTint exists only from API 21. On older devices the bar keeps the
                    // drawable's own colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Objects.requireNonNull(horizontalProgressBarDrawable).setTint(colorStart);
                    }
                    packageProgressBar.setProgressDrawable(horizontalProgressBarDrawable);
                    new Shadow().setStrokeWidth(1).setCornerRadius(20, 20, 20, 20).setBackgroundColor(Color.WHITE).setAsBackgroundOf(firstPackageBackground);
                    // The first card uses a white background layer under a layer filled with the
                    // 0x20-alpha colour and stroked with the 0x30-alpha colour.
                    new Shadow().setStrokeWidth(1).setStrokeColor(colorBackgroundEnd).setCornerRadius(20, 20, 20, 20).setBackgroundColor(colorBackgroundStart).setAsBackgroundOf(firstPackageLayout);


                    // The second and third packages use only background colours. The bar tint
                    // always comes from the first package's colorStart.
                    if (packages.size() > 1) {
                        secondPackageBackground.setVisibility(View.VISIBLE);
                        secondPackageLayout.setVisibility(View.VISIBLE);
                        secondPackageTitle.setText(String.format(" اشتراک %s", packages.get(1).packageTitle));
                        secondPackageTitle.setVisibility(View.VISIBLE);
                        if (packages.get(1).colorCode != null && !packages.get(1).colorCode.isEmpty()) {
                            if (packages.get(1).colorCode.trim().startsWith("#")) {
                                colorBackgroundStart = Color.parseColor(packages.get(1).colorCode.trim().replace("#", "#20"));
                                colorBackgroundEnd = Color.parseColor(packages.get(1).colorCode.trim().replace("#", "#30"));
                            } else {
                                colorBackgroundStart = Color.parseColor("#20" + packages.get(1).colorCode.trim());
                                colorBackgroundEnd = Color.parseColor("#30" + packages.get(1).colorCode.trim());

                            }
                        } else {
                            colorBackgroundStart = Color.parseColor("#FFB7B3C5");
                            colorBackgroundEnd = Color.parseColor("#FFB7B3C5");

                        }
                        // Unlike the first card, the extra strips have two of their four corners
                        // rounded.
                        new Shadow().setStrokeWidth(1).setCornerRadius(20, 20, 0, 0).setBackgroundColor(Color.WHITE).setAsBackgroundOf(secondPackageBackground);
                        new Shadow().setStrokeWidth(1).setStrokeColor(colorBackgroundEnd).setCornerRadius(20, 20, 0, 0).setBackgroundColor(colorBackgroundStart).setAsBackgroundOf(secondPackageLayout);


                        // Packages after the third are ignored: at most three strips exist in this
                        // layout.
                        if (packages.size() > 2) {
                            thirdPackageBackground.setVisibility(View.VISIBLE);
                            thirdPackageLayout.setVisibility(View.VISIBLE);
                            thirdPackageTitle.setText(String.format(" اشتراک %s", packages.get(2).packageTitle));
                            thirdPackageTitle.setVisibility(View.VISIBLE);
                            if (packages.get(2).colorCode!=null&&!packages.get(2).colorCode.isEmpty()) {
                                if (packages.get(2).colorCode.trim().startsWith("#")) {
                                    colorBackgroundStart = Color.parseColor(packages.get(2).colorCode.trim().replace("#", "#20"));
                                    colorBackgroundEnd = Color.parseColor(packages.get(2).colorCode.trim().replace("#", "#30"));

                                } else {
                                    colorBackgroundStart = Color.parseColor("#20" + packages.get(2).colorCode.trim());
                                    colorBackgroundEnd = Color.parseColor("#30" + packages.get(2).colorCode.trim());

                                }
                            } else {
                                colorBackgroundStart = Color.parseColor("#FFB7B3C5");
                                colorBackgroundEnd = Color.parseColor("#FFB7B3C5");

                            }
                            new Shadow().setStrokeWidth(1).setCornerRadius(20, 20, 0, 0).setBackgroundColor(Color.WHITE).setAsBackgroundOf(thirdPackageBackground);
                            new Shadow().setStrokeWidth(1).setStrokeColor(colorBackgroundEnd).setCornerRadius(20, 20, 0, 0).setBackgroundColor(colorBackgroundStart).setAsBackgroundOf(thirdPackageLayout);

                        }
                    }
                } else {
                    // Empty or null list: the title and the days-left bar are hidden, and the
                    // message says there is no active subscription. The button reads "buy" instead
                    // of "renew" but opens the same purchase dialog.
                    new Shadow().setCornerRadius(30).setBackgroundColor(context, R.color.colorAccent).setAsBackgroundOf(buttonText);
                    firstPackageTitle.setVisibility(View.GONE);
                    progressBarLayout.setVisibility(View.GONE);
                    remainingText.setText("در حال حاضر اشتراک فعالی ندارید");
                    buttonText.setOnClickListener(v -> goToPackage());
                    buttonText.setText("خرید اشتراک");
                    buttonText.setVisibility(View.VISIBLE);


                    firstPackageTitle.setTextColor(getColor(R.color.cadet));
                    remainingText.setTextColor(getColor(R.color.cadet));
                    new Shadow().setCornerRadius(20, 20, 20, 20).setBackgroundColor(Color.WHITE).setAsBackgroundOf(firstPackageLayout);

                }
            }
        }

        /**
         * Header card holder. Its listeners read the current user from the ViewModel when tapped,
         * so they work with whatever user was loaded last.
         */
        private class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {
            private final ProgressLayout progressLayout;
            private final LinearLayout backView;
            private final AppCompatImageButton editProfileImageView, walletImageView;
            private final ImageView profileImageView;
            private final TextView userNameTextView, userGradeTextView, avatarTitle;
            private final AppCompatTextView txtCandidCode;

            ProfileHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                backView = itemView.findViewById(R.id.back_view);
                editProfileImageView = itemView.findViewById(R.id.edit_profile_image_view);
                walletImageView = itemView.findViewById(R.id.wallet_image_view);
                profileImageView = itemView.findViewById(R.id.profile_image);
                userNameTextView = itemView.findViewById(R.id.user_name_text_view);
                userGradeTextView = itemView.findViewById(R.id.user_grade_text_view);
                txtCandidCode = itemView.findViewById(R.id.txt_candid_code);
                progressLayout = itemView.findViewById(R.id.progress_layout);
                avatarTitle = itemView.findViewById(R.id.avatar_title);


                // Retry repeats what loadUserInfo does: the header shows loading again and the
                // user fetch restarts the whole load chain.
                progressLayout.setOnRetryButtonListener(v -> {
                    setLoadingStatus(ProgressLayout.STATUS_LOADING);
                    mViewModel.getUserBaseInfo();
                });

                new Shadow()
                        .setCornerRadius(50)
                        .setAsBackgroundOf(profileImageView);
                new Shadow()
                        .setShadowColor(ContextCompat.getColor(context, R.color.shadow))
                        .setCornerRadius(5)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.gray_4))
                        .setAsBackgroundOf(editProfileImageView);
                new Shadow()
                        .setShadowColor(ContextCompat.getColor(context, R.color.shadow))
                        .setCornerRadius(5)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.gajino_yellow))
                        .setAsBackgroundOf(walletImageView);
                // Edit profile does nothing until a user has loaded, because
                // EditProfileFragment.newInstance needs a user.
                editProfileImageView.setOnClickListener(v -> {
                    User user = mViewModel.userLiveData.getValue();
                    if (user != null)
                        ((MainActivity) context).pushFullFragment(EditProfileFragment.newInstance(user), EditProfileFragment.class.getSimpleName());
                });
                // The wallet opens only while the fragment is attached to an activity, and pushes
                // WalletFragment through MainActivity like the menu entries.
                walletImageView
                        .setOnClickListener(v -> {
                            if (getActivity() != null)
                                ((MainActivity) context).pushFullFragment(WalletFragment.newInstance(), WalletFragment.class.getSimpleName());

                        });

            }

        }

    }
}
