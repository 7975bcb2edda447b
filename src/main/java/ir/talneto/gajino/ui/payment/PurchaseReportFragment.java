/*
 * Shows the outcome of a payment described by the PaymentResponse that newInstance passes in. A
 * status of 0 takes the success path: the fragment observes lastPackageHistoryLiveData, requests
 * the last package history for packageDetailId, and fills the price rows when it arrives. A retry
 * button on the progress layout sends the request again. Any other status swaps the texts and the
 * image to the failure resources and loads nothing. Each path sends its own analytics event. The
 * single button either offers the package purchase dialog or leads back to the profile or main
 * screen.
 */
package ir.talneto.gajino.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.PackageHistory;
import ir.talneto.gajino.model.data.dto.PaymentResponse;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.dashboard.DashBoardViewModel;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.MetrixGeneralData;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

public class PurchaseReportFragment extends BaseFragment {
    private PaymentViewModel paymentViewModel;
    private DashBoardViewModel viewModel;
    /**
     * Set from the arguments in onCreate, and every later step reads it, so create this fragment
     * through newInstance.
     */
    private PaymentResponse paymentResponse;
    private Button limitlessGajinoButton;
    private TextView purchaseTitleTextView;
    private TextView purchaseDescriptionTextView;
    private TextView packageTypeTitleTextView;
    private TextView basePriceTextView;
    private TextView voucherCodeTextView;
    private TextView discountAmountTextView;
    private TextView finalPriceTextView;
    private RelativeLayout paidValueLayout;
    private RelativeLayout voucherCodeLayout;
    private RelativeLayout discountUpgradeLayout;
    private ImageView bigCheckImageView;
    private ProgressLayout progressLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key that newInstance writes, so the two strings must match.
        if (getArguments() != null)
            paymentResponse = (PaymentResponse) getArguments().getSerializable("PaymentResponse");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purchase_report, container, false);
        ToolBar toolBar = rootView.findViewById(R.id.tool_bar);
        limitlessGajinoButton = rootView.findViewById(R.id.purchase_button);
        bigCheckImageView = rootView.findViewById(R.id.big_check_image_view);
        purchaseTitleTextView = rootView.findViewById(R.id.purchase_title_text_view);
        purchaseDescriptionTextView = rootView.findViewById(R.id.purchase_description_text_view);
        packageTypeTitleTextView = rootView.findViewById(R.id.package_type_title_text_view);
        basePriceTextView = rootView.findViewById(R.id.base_price);
        voucherCodeTextView = rootView.findViewById(R.id.voucher_code_text_view);
        finalPriceTextView = rootView.findViewById(R.id.final_price_text_view);

        voucherCodeLayout = rootView.findViewById(R.id.voucher_code_layout);
        discountUpgradeLayout = rootView.findViewById(R.id.discount_layout);
        discountAmountTextView = rootView.findViewById(R.id.discount_amount_text_view);
        progressLayout = rootView.findViewById(R.id.progress);

        // Both view models are scoped to this fragment, so a new fragment instance starts with
        // empty LiveData and loads again.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        viewModel = new ViewModelProvider(this).get(DashBoardViewModel.class);
        // On a non-zero status the purchase dialog is shown first, then this fragment is popped.
        // Inside MainActivity, a ProfileFragment found by tag gets its user info reloaded and one
        // more back press follows. Outside MainActivity, only a status of 0 starts MainActivity.
        limitlessGajinoButton.setOnClickListener(v -> {
            if (paymentResponse.status != 0) {
                goToPackage();
            }
            requireActivity().getSupportFragmentManager().popBackStack();
            if (getActivity() instanceof MainActivity) {
                ProfileFragment fragment = (ProfileFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ProfileFragment");
                if (fragment != null) {
                    fragment.loadUserInfo();
                    requireActivity().onBackPressed();
                }
            } else {
                if (paymentResponse.status == 0) {
                    requireActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                }
            }
        });

        // Retry repeats the request that initViewModel made. The observer registered there handles
        // the new result, so no second observer is added.
        progressLayout.setOnRetryButtonListener(view -> {
            progressLayout.setStatus(0);
            paymentViewModel.loadLastPackageHistory(paymentResponse.packageDetailId);
        });
        setBackgrounds();
        initViews();

        // Only the success path fetches data. The failure path sets the progress layout straight
        // to 1 because there is nothing to load. Each branch sends its own fixed pair of event
        // codes.
        if (paymentResponse.status == 0) {
            initViewModel();
            MetrixGeneralData.newInstance().sendEventForMetrix("ypixe", "ynbzo", requireContext());
        } else {
            progressLayout.setStatus(1);
            MetrixGeneralData.newInstance().sendEventForMetrix("ynlus", "kttwy", requireContext());
        }
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Payment: PurchaseReport", PurchaseReportFragment.class);
    }

    private void setBackgrounds() {
    }

    private void initViewModel() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed. A non-null
        // history sets status 1 and fills the rows; null, which the view model posts on failure,
        // sets status -1.
        paymentViewModel.lastPackageHistoryLiveData.observe(getViewLifecycleOwner(), lastPackageHistory -> {
            if (lastPackageHistory != null) {
                MetrixGeneralData.newInstance().sendEventForMetrix("rywip", "lrqiq", requireContext());
                progressLayout.setStatus(1);
                setPackageValues();
            } else {
                MetrixGeneralData.newInstance().sendEventForMetrix("zuunw", "lpqqm", requireContext());
                progressLayout.setStatus(-1);
            }
        });

        // Status 0 is set before the request and is replaced by 1 or -1 in the observer above.
        progressLayout.setStatus(0);
        paymentViewModel.loadLastPackageHistory(paymentResponse.packageDetailId);
    }


    private void initViews() {
        // Makes the check image square at 30% of the device height; for example, a height of 2000
        // gives 600 by 600.
        int height = UiUtil.getDeviceHeight(requireActivity().getWindowManager(), getActivity());
        bigCheckImageView.getLayoutParams().height = (int) (height * 0.3);
        bigCheckImageView.getLayoutParams().width = (int) (height * 0.3);
        // Only the failure case changes texts here. The success texts come from the layout, and
        // setPackageValues later replaces the description.
        if (paymentResponse.status != 0) {
            purchaseTitleTextView.setText(R.string.failure_report_title);
            purchaseDescriptionTextView.setText(R.string.failure_report_description);
            bigCheckImageView.setImageResource(R.drawable.purchase_failed);
            limitlessGajinoButton.setText(R.string.limitless_gajino_button);
        }
    }

    private void setPackageValues() {
        // Reads the value the observer just received. The null check guards against a direct call
        // made before any value arrives.
        PackageHistory packageHistory = paymentViewModel.lastPackageHistoryLiveData.getValue();
        if (packageHistory == null) {
            return;
        }
        // The rows come from three amounts: the discount is base minus final price, and the
        // voucher amount is final price minus paid amount. With base 100000, final 80000 and paid
        // 70000, the discount row shows 20000 and the voucher row 10000. A zero difference leaves
        // its row at the visibility set in the layout.
        long discountAmount = packageHistory.getBasePrice() - packageHistory.getFinalPrice();
        if (discountAmount != 0) {
            discountUpgradeLayout.setVisibility(View.VISIBLE);
            discountAmountTextView.setText(CommonUtils.formatPrice(discountAmount, true));
        }
        long voucherAmount = packageHistory.getFinalPrice() - packageHistory.getPaidAmount();
        if (voucherAmount != 0) {
            voucherCodeLayout.setVisibility(View.VISIBLE);
            voucherCodeTextView.setText(CommonUtils.formatPrice(voucherAmount, true));
        }
        packageTypeTitleTextView.setText(packageHistory.getPackageTypeTitle());
        basePriceTextView.setText(CommonUtils.formatPrice(packageHistory.getBasePrice(), true));
        // The final price text shows the paid amount, so it already includes the voucher
        // reduction; in the example above it reads 70000.
        finalPriceTextView.setText(CommonUtils.formatPrice(packageHistory.getPaidAmount(), true));
        // Puts the package title between two fixed text fragments.
        purchaseDescriptionTextView.setText("\u0627\u0634\u062a\u0631\u0627\u06a9 " + packageHistory.getPackageTitle() + " \u0628\u0627 \u062f\u0633\u062a\u0631\u0633\u06cc \u0646\u0627\u0645\u062d\u062f\u0648\u062f \u0628\u0647 \u062a\u0645\u0627\u0645\u06cc \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0634\u062f");
    }

    /**
     * Stores the response as a Serializable under the key that onCreate reads. Fragment arguments
     * are kept when the fragment is recreated, so the response stays available.
     */
    public static PurchaseReportFragment newInstance(PaymentResponse paymentResponse) {
        PurchaseReportFragment purchaseReportFragment = new PurchaseReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PaymentResponse", paymentResponse);
        purchaseReportFragment.setArguments(bundle);
        return purchaseReportFragment;
    }

    /**
     * Skips the dialog when the activity is gone or finishing.
     */
    private void goToPackage() {
        AlertDialog alertDialog = new BuyPackageDialogFragment();
        if (getActivity() != null && !getActivity().isFinishing()) {
            alertDialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
        }
    }
}
