/*
 * Shows a purchase dialog that lists packages, buys the selected one and opens its invoice, or
 * plays a book teaser instead. onCreate builds a PackageView by hand, wires its buttons to
 * PackageViewModel calls and registers the observers, and onViewCreated then starts the package
 * load. Each ViewModel request answers through its own LiveData. The matching observer updates the
 * view, sends the invoice or teaser to the host activity, and in most cases dismisses the dialog.
 * Observers are bound to the fragment itself rather than its view, so they stay registered until
 * the fragment is destroyed.
 */
package ir.talneto.gajino.ui.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.video.VideoPlayerFragment;
import ir.talneto.gajino.ui.videoservice.VideoServiceActivityOld;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.PackageView;

import java.util.Objects;

import ui.payment.InvoiceFragment;

public class BuyPackageDialogFragment extends AlertDialog {

    private PackageViewModel mViewModel;
    private PackageView packageView;
    /**
     * Null unless the dialog was built by newInstanceWithVoucher; after a purchase in MainActivity
     * it decides which invoice factory is used.
     */
    private String voucherText;

    /**
     * Supplies a book id and title, which onCreate copies into the ViewModel; a positive id turns
     * on the teaser button.
     */
    public static BuyPackageDialogFragment newInstanceWithTeaser(long bookId, String bookTitle) {
        BuyPackageDialogFragment fragment = new BuyPackageDialogFragment();
        Bundle extra = new Bundle();
        extra.putLong("BookId", bookId);
        extra.putString("BookTitle", bookTitle);
        fragment.setArguments(extra);
        return fragment;
    }

    /**
     * Leaves BookId unset, so getLong yields 0 in onCreate and no teaser option is shown.
     */
    public static BuyPackageDialogFragment newInstanceWithVoucher(String text) {
        BuyPackageDialogFragment fragment = new BuyPackageDialogFragment();
        Bundle extra = new Bundle();
        extra.putString("voucherText", text);
        fragment.setArguments(extra);
        return fragment;
    }

    private void observeServices() {
        // Null means the request failed or there was no authorization, and it is shown as a
        // network error; an empty list shows the no-item message, so the two cases stay distinct.
        mViewModel.packagesLiveData.observe(this, items -> {
            if (items == null) {
                packageView.setProgressStatus(-1, requireContext().getString(R.string.network_error));
            } else if (items.isEmpty()) {
                packageView.setProgressStatus(2, requireContext().getString(R.string.no_item));
            } else {
                packageView.setPackageList(items);
                packageView.setProgressStatus(1, null);
            }
        });

        mViewModel.purchaseLiveData.observe(this, result -> {
            // Clears the buy spinner for every outcome, including a null result from a failed or
            // skipped request.
            packageView.setActionProgress(false);
            if (result != null) {
                if (result.result != null && result.result) {
                    // Reads the selection from the view at response time; requireNonNull throws if
                    // the package list has become null in the meantime.
                    Package currPack = Objects.requireNonNull(mViewModel.packagesLiveData.getValue()).get(packageView.getSelectedPackage());
                    if (requireActivity() instanceof MainActivity) {
                        if (voucherText != null) {
                            ((MainActivity) requireActivity()).pushFullFragment(InvoiceFragment.newInvoiceInstanceWithVoucher(currPack, voucherText), "InvoiceFragment");
                        } else {
                            ((MainActivity) requireActivity()).pushFullFragment(InvoiceFragment.newInvoiceInstance(currPack), "InvoiceFragment");
                        }
                    } else if (requireActivity() instanceof LoginActivity) {
                        // LoginActivity and VideoServiceActivityOld receive the plain invoice,
                        // without the voucher text.
                        replaceFragment(InvoiceFragment.newInvoiceInstance(currPack), "InvoiceFragment");
                    } else if (requireActivity() instanceof VideoServiceActivityOld) {
                        replaceFragment(InvoiceFragment.newInvoiceInstance(currPack), "InvoiceFragment");
                        ((VideoServiceActivityOld) requireActivity()).hideUi();
                    }
                } else {
                    // A false or null result shows the server message instead of an invoice.
                    CommonUtils.showCustomToast(getContext(), result.message);
                }
            }
            // Runs for every result, so the dialog closes even after a failure or a null response.
            dismiss();
        });

        mViewModel.teaserLiveData.observe(this, videoItems -> {
            packageView.setTeaserProgress(false);
            // Null comes from a failed request, so the dialog stays open and no toast is shown.
            if (videoItems == null) return;

            if (videoItems.isEmpty()) {
                CommonUtils.showCustomToast(getContext(), getString(R.string.no_item));
            } else {
                if (requireActivity() instanceof MainActivity) {
                    ((MainActivity) requireActivity()).pushFullFragment(
                            VideoPlayerFragment.newInstance(videoItems.get(0).videoUrl, mViewModel.bookTitle),
                            "VideoPlayerFragment"
                    );
                }
                // Dismisses after a non-empty list in any host, although only MainActivity opens
                // the player; an empty list keeps the dialog open.
                dismiss();
            }
        });

        mViewModel.hasPackageLiveData.observe(this, bool -> {
            if (bool != null && !bool) {
                SettingHelper.putBoolean(getContext(), SettingHelper.HAS_PACKAGE, true);
            }
        });
    }

    /**
     * Swaps the content of the host's root_container, so it only works in activities whose layout
     * has that id.
     */
    private void replaceFragment(Fragment fragment, String addToBackStackName) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The name is used only as the fragment tag, falling back to "Fragment" when null; nothing
        // is added to the back stack, so back does not return to the replaced fragment.
        transaction.replace(R.id.root_container, fragment, addToBackStackName != null ? addToBackStackName : "Fragment");
        // Allows the commit after the host has saved its state, at the cost that this change can
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with onDetach, which clears the flag, so the screen stays on only while the
        // dialog is attached.
        CommonUtils.addKeepScreenOnFlag(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so a rotation keeps the same ViewModel and its LiveData values.
        mViewModel = new ViewModelProvider(this).get(PackageViewModel.class);

        if (getArguments() != null) {
            mViewModel.bookId = getArguments().getLong("BookId");
            mViewModel.bookTitle = getArguments().getString("BookTitle");
            voucherText = getArguments().getString("voucherText");
        }
        setMode(10);

        FrameLayout root = new FrameLayout(requireContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        packageView = new PackageView(getContext());
        packageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        root.addView(packageView);

        packageView.setOnProgressButtonClickListener(v -> {
            // Resets the view to status 0 before reloading, the same state onViewCreated sets for
            // the first load.
            packageView.setProgressStatus(0, null);
            mViewModel.loadPackages();
        });

        packageView.setOnBuyButtonClickListener(v -> {
            packageView.setActionProgress(true);
            // Must be set before purchasePackage, which reads this index to pick the package sent
            // to the server.
            mViewModel.selectedPackageIndex = packageView.getSelectedPackage();
            mViewModel.purchasePackage();
        });

        packageView.setOnCancelButtonClickListener(v -> dismiss());

        // The book id is 0 for voucher dialogs, so the teaser button is offered only when a book
        // was given.
        if (mViewModel.bookId > 0) {
            packageView.setTeaserOption(v -> {
                packageView.setTeaserProgress(true);
                mViewModel.loadTeaser();
            });
        }

        setView(root);

        // LiveData delivers to these observers only while the fragment is at least started, so
        // results that arrive earlier are held until then.
        observeServices();

        // Checked once per creation; its result only affects the HAS_PACKAGE setting.
        mViewModel.hasPackage();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CommonUtils.clearKeepScreenOnFlag(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        packageView.setProgressStatus(0, null);

        // First package load; later loads come only from the progress button.
        mViewModel.loadPackages();

        CommonUtils.setCurrentAnalyticsScreen("Payment: BuyPackagesDialog", BuyPackageDialogFragment.class);
    }
}
