/*
 * Shows the purchase invoice for one package: its title, grade, base price, any discount, a
 * voucher field, a bank gateway list and a terms link, then starts payment. The factories put the
 * Package and an optional voucher text in the arguments. onCreate reads them back and builds a
 * layout listener. onCreateView binds the views, registers the view-model observers and then fills
 * the screen. The Package's finalPrice is the shared state: an accepted voucher lowers it, and the
 * purchase button reads it at tap time to choose a free order or a gateway payment.
 * paymentProviderId holds the chosen gateway and awaitingPaymentUrl ties a payment URL to the tap
 * that asked for it.
 */
package ui.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.UserPackageOrderDTO;
import ir.talneto.gajino.model.data.dto.VoucherModel;
import ir.talneto.gajino.model.data.dto.VoucherResult;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.PackageApi;
import ir.talneto.gajino.model.remote.api.PackageService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.WebViewFragment;
import ir.talneto.gajino.ui.payment.BankGatewayAdapter;
import ir.talneto.gajino.ui.payment.PaymentViewModel;
import ir.talneto.gajino.ui.payment.TermsAlertDialog;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ActionButton;

import java.util.Objects;

/**
 * Listens for clicks on the voucher-check label and the terms link, both registered in
 * onCreateView.
 */
public class InvoiceFragment extends BaseFragment implements View.OnClickListener {

    private PaymentViewModel paymentViewModel;
    private FrameLayout discountCodeLayoutFrame;
    private TextView txtGradeFieldName;
    private TextView txtGradeFieldNameBase;
    private TextView finalVoucherTextView , basePriceTextView , discountAmountTextView;
    private LinearLayout disscountLayout;
    private TextView packageTypeTitleTextView , packageTypeTitleTextViewBase;
    /**
     * Comes from the "Package" argument. Its finalPrice is overwritten when a voucher is accepted,
     * so later reads see the reduced price.
     */
    private Package chosenPackage;
    private FrameLayout flVoucherButton;
    private RecyclerView gateTypeLayout;
    /**
     * Stays 1 until the gateway list arrives. Then it takes the first gateway's id, and after that
     * whichever gateway the adapter reports as chosen.
     */
    private int paymentProviderId = 1;
    private TextView finalPriceTextView;
    private TextView checkVoucherTextView;
    private EditText checkVoucherEditText;
    private ProgressBar checkVoucherProgressBar;
    private TextView voucherMessageTextView;
    private TextView termsAndConditionsTextView;
    private ProgressBar termsAndConditionsProgressBar;
    private ActionButton actionButton;
    private ScrollView scrollView;
    /**
     * Holds the button label. It is set twice: once in initViews and again when a voucher is
     * accepted.
     */
    private String purchaseButtonTitle;
    /**
     * Taken from the optional "voucherText" argument. It only pre-fills the voucher field; it is
     * not checked until the user taps the check label.
     */
    private String voucherText;
    /**
     * Set true only just before doPayment. It is cleared by every emission of
     * doPaymentStatusLiveData.
     */
    private boolean awaitingPaymentUrl;

    private RelativeLayout rlRoot;
    /**
     * Built in onCreate. It is added while the voucher field has focus and removed on pause, on
     * destroy and once a voucher is accepted.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @SuppressLint("SetTextI18n")
    private void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment does, not just
        // its view. initViews depends on it, so this method must run first.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Only a true emission is examined. Even then, a null result or an unsuccessful one shows
        // the wrong-voucher message. Any emission, true or false, restores the check label and
        // hides its spinner.
        paymentViewModel.checkVoucherMutableLiveDataResult.observe(getViewLifecycleOwner(), hasVoucher -> {
            if (hasVoucher) {
                VoucherResult voucherResult = paymentViewModel.voucherResult;
                if (voucherResult != null) {
                    if (voucherResult.getSuccess()) {
                        // Later voucher checks and the purchase click now use this reduced price.
                        // A second voucher is sent with the already-discounted price, not the base
                        // price.
                        chosenPackage.finalPrice = voucherResult.getFinalPrice();
                        basePriceTextView.setText(CommonUtils.formatPrice(voucherResult.getFinalPrice(), true));
                        checkVoucherEditText.setVisibility(View.VISIBLE);
                        flVoucherButton.setVisibility(View.VISIBLE);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // Formats the off amount and adds a fixed suffix to it. The span from 0 to
                        // the full length colours both parts with the opaque ARGB colour
                        // 0xFFCC5500.
                        spannableStringBuilder.append(CommonUtils.formatPrice(voucherResult.getOffPrice() , true))
                                .append("تخفیف");
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFCC5500) , 0 , spannableStringBuilder.length() , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        finalVoucherTextView.setText(spannableStringBuilder);
                        discountAmountTextView.setText(CommonUtils.formatPrice(voucherResult.getOffPrice() , true));

                        finalVoucherTextView.setText(R.string.correct_voucher);
                        finalPriceTextView.setVisibility(View.VISIBLE);

                        // An accepted voucher stops the height checks. Focusing the voucher field
                        // again adds the listener back.
                        rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);

                        finalPriceTextView.setVisibility(View.VISIBLE);
                        basePriceTextView.setVisibility(View.VISIBLE);
                        voucherMessageTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.pastel_green));
                        disscountLayout.setVisibility(View.VISIBLE);
                        discountAmountTextView.setVisibility(View.VISIBLE);

                        // A voucher that brings the price to 0 hides the gateways and switches the
                        // label. The click handler then takes its free-order branch, because it
                        // reads finalPrice when tapped.
                        if (chosenPackage.finalPrice == 0) {
                            gateTypeLayout.setVisibility(View.GONE);
                            purchaseButtonTitle = getString(R.string.go_to_gajino_no_limit);
                        } else {
                            purchaseButtonTitle = getString(R.string.accept_terms_and_buy);
                        }

                        actionButton.setActionButtonText(purchaseButtonTitle);

                    } else
                        showWrongVoucherMessage();
                } else
                    showWrongVoucherMessage();
            }
            // Undoes the blanking done in onClick while the check was running.
            checkVoucherTextView.setText("اعمال تخفیف");
            checkVoucherProgressBar.setVisibility(View.GONE);
        });
        paymentViewModel.gatewaysLiveData.observe(getViewLifecycleOwner(), list -> {
            if (list != null && !list.isEmpty()) {
                // The first gateway is the default, so a user who picks nothing still pays through
                // a valid provider.
                paymentProviderId = list.get(0).getId();
                // The selection callback only updates paymentProviderId. Its null return satisfies
                // a function-style interface.
                BankGatewayAdapter adapter = new BankGatewayAdapter(list, gateWay -> {
                    paymentProviderId = gateWay.getId();
                    return null;
                });
                gateTypeLayout.setAdapter(adapter);
                // The Handler is created on the observer's thread, which is the main thread. So
                // the adapter is notified again on the main thread 100 ms after it is attached.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 100);
            }
        });

        paymentViewModel.packageTermsAndConditionsMutableLiveDataStatus.observe(getViewLifecycleOwner(), status -> {
            // The spinner is hidden and the link shown again on every emission. The dialog opens
            // only when the status is true.
            termsAndConditionsProgressBar.setVisibility(View.GONE);
            termsAndConditionsTextView.setVisibility(View.VISIBLE);
            if (status) {
                showTermsAndConditions(paymentViewModel.packageTermsAndConditions);
            }
        });
        paymentViewModel.paymentStatusLiveData.observe(getViewLifecycleOwner(), status -> {
            // Clears the button's wait state whatever the outcome.
            actionButton.toggleWait(false);
            if (status) {
                // After a successful free order, this sends the score request with argument 1
                // without waiting for it. It then stores false under HAS_PACKAGE.
                PackageApi iPackageApi = ((PackageApi) PackageService.getInstance().getWebService());
                iPackageApi.getScoreForBuyPackage(1).enqueue(new WebResponseCallback<Boolean>(App.getInstance()) {
                    @Override
                    public void onResponse(WebResponse<Boolean> webResponse) {
                        Boolean body = webResponse.result;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                SettingHelper.putBoolean(requireContext(), SettingHelper.HAS_PACKAGE, false);
            } else {
                // On failure the user only sees a toast, and the fragment stays as it was.
                showToast("امکان فعالسازی این اشتراک وجود ندارد.");
            }
        });
        // A null or empty URL opens nothing, nor does a URL replayed to a new view after its tap
        // was answered. Only a MainActivity or LoginActivity host opens the web view. Any other
        // host just gets the wait state cleared.
        paymentViewModel.doPaymentStatusLiveData.observe(getViewLifecycleOwner(), url -> {
            if (awaitingPaymentUrl && !TextUtils.isEmpty(url)) {
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) requireActivity()).showFullFragment(WebViewFragment.newInstance(url, "خرید اشتراک"), WebViewFragment.class.getSimpleName());
                else if (getActivity() instanceof LoginActivity)
                    ((LoginActivity) requireActivity()).showFullFragment(WebViewFragment.newInstance(url, "خرید اشتراک"), WebViewFragment.class.getSimpleName());

            }
            // Cleared even when nothing was opened, so a URL replayed later cannot open a second
            // web view.
            awaitingPaymentUrl = false;
            actionButton.toggleWait(false);
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Asks for the gateway list first. The gatewaysLiveData observer fills the RecyclerView
        // when the list arrives.
        paymentViewModel.getBankGateway();
        if (chosenPackage != null) {


            packageTypeTitleTextViewBase.setText("اشتراک");
            packageTypeTitleTextView.setText(chosenPackage.packageTitle);
            basePriceTextView.setText(CommonUtils.formatPrice(chosenPackage.basePrice, true));
            basePriceTextView.setVisibility(View.VISIBLE);
            // The final price starts out as the base price. Only the voucher path changes which
            // price fields are shown.
            finalPriceTextView.setText(CommonUtils.formatPrice(chosenPackage.basePrice, true));
            // Reads the stored grade name, with "" when none is stored.
            String gradeName = SettingHelper.getString(requireContext(), SettingHelper.GRADE_NAME, "");
            SettingHelper.getLong(getContext(), SettingHelper.FIELD_ID, 1);
            SettingHelper.getString(getContext(), SettingHelper.FIELD_NAME, "");
            txtGradeFieldNameBase.setText("پایه");
            txtGradeFieldName.setText(gradeName);

            // The package may already carry a discount. For example, basePrice 500000 and
            // finalPrice 400000 give a discount of 100000. The discount row then shows 100000 and
            // the base-price view shows 500000 − 100000 = 400000. A discount of 0 or less hides
            // the amount.
            long discount = chosenPackage.basePrice - chosenPackage.finalPrice;
            if (discount > 0) {
                finalVoucherTextView.setText(R.string.correct_voucher);
                disscountLayout.setVisibility(View.VISIBLE);
                discountAmountTextView.setText(CommonUtils.formatPrice(discount, true));
                basePriceTextView.setText(CommonUtils.formatPrice(chosenPackage.basePrice - discount, true));
            } else {
                discountAmountTextView.setVisibility(View.GONE);
                basePriceTextView.setVisibility(View.VISIBLE);
            }
        }
        checkVoucherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold font while the field has text, regular font when it is empty.
                if (!TextUtils.isEmpty(s))
                    checkVoucherEditText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iran_sans_dn_bold));
                else
                    checkVoucherEditText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iran_sans_dn_regular));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tracks keyboard-driven height changes only after the field gains focus.
        checkVoucherEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Removing the listener before adding it keeps it registered once, however often
                // focus returns.
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        });
        // Uses the argument's finalPrice directly, before any voucher, to pick the initial label
        // and gateway visibility.
        if (chosenPackage.finalPrice == 0) {
            gateTypeLayout.setVisibility(View.GONE);
            purchaseButtonTitle = getString(R.string.go_to_gajino_no_limit);
        } else {
            purchaseButtonTitle = getString(R.string.accept_terms_and_buy);
        }

        actionButton.setActionButtonText(purchaseButtonTitle);
        actionButton.getActionButton().setOnClickListener(v -> {
            // The price is read at tap time, so a voucher accepted earlier decides the branch. A
            // price of 0 sends a paid-order request with a fixed portal type and never asks for a
            // payment URL.
            if (chosenPackage.finalPrice == 0) {
                UserPackageOrderDTO packageOrderDTO = new UserPackageOrderDTO();
                packageOrderDTO.setPackageDetailId(chosenPackage.id);
                packageOrderDTO.setBankingPortalTypeId("AsanPardakht");
                paymentViewModel.paymentSuccess(packageOrderDTO);
            } else {
                // The price is multiplied by 10 before it is sent. For example, a finalPrice of
                // 45000 sends 450000.
                long totalPrice = chosenPackage.finalPrice * 10;
                // Set before the request so that the URL observer accepts the reply to this tap.
                awaitingPaymentUrl = true;
                // The return URI carries the package id as its PackageDetailId query. For example,
                // id 7 ends in PackageDetailId=7.
                paymentViewModel.doPayment(paymentProviderId, chosenPackage.id, totalPrice, "gajino://payment?PackageDetailId=" + chosenPackage.id);

            }
        });
    }

    /**
     * Builds the dialog from the fetched terms text. It is called only after the terms status is
     * true.
     */
    private void showTermsAndConditions(PackageTermsAndConditions packageTermsAndConditions) {
        TermsAlertDialog.Builder builder = new TermsAlertDialog.Builder(getContext())
                .setContent(packageTermsAndConditions.getText());
        Dialog dialog = builder.create();
        // requireNonNull throws if the dialog has no window. The transparent background leaves
        // only the dialog's own layout visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Skips showing the dialog if the activity is gone or finishing, because a response can
        // arrive late.
        if (getActivity() != null && !getActivity().isFinishing())
            dialog.show();
    }


    /**
     * Shows the error text in a red tone and makes it visible; a pending check set it to
     * INVISIBLE.
     */
    private void showWrongVoucherMessage() {
        voucherMessageTextView.setText(getString(R.string.wrong_voucher));
        voucherMessageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ku_crimson));
        voucherMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty public constructor lets the fragment be recreated from its arguments Bundle.
     */
    public InvoiceFragment() {
    }

    /**
     * The Package travels as a Serializable under the "Package" key, which onCreate reads.
     */
    public static InvoiceFragment newInvoiceInstance(Package chosenPackage) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("Package", chosenPackage);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Like newInvoiceInstance, but it also stores the text under "voucherText" so that
     * onCreateView can pre-fill the field.
     */
    public static InvoiceFragment newInvoiceInstanceWithVoucher(Package chosenPackage, String text) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("Package", chosenPackage);
        args.putString("voucherText", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and is ignored.
        switch (view.getId()) {
            case R.id.terms_and_conditions_text_view:
                // The spinner replaces the link until the terms status observer restores it.
                termsAndConditionsProgressBar.setVisibility(View.VISIBLE);
                termsAndConditionsTextView.setVisibility(View.GONE);
                paymentViewModel.getTermsAndConditions();
                this.termsAndConditionsTextView.setVisibility(View.GONE);
                break;
            case R.id.check_voucher_text_view:
                // Input that is blank after trimming makes no request and only shows a toast. The
                // request itself carries the untrimmed text.
                if (!checkVoucherEditText.getText().toString().trim().equals("")) {
                    UiUtil.hideKeyboard(checkVoucherEditText);
                    // The voucher is checked against the current finalPrice, which may already be
                    // discounted.
                    VoucherModel voucherModel = new VoucherModel(chosenPackage.id, checkVoucherEditText.getText().toString(), chosenPackage.finalPrice);
                    paymentViewModel.checkVoucher(voucherModel);
                    // The label is blanked and the spinner shown until the voucher observer
                    // restores them. An old message is hidden without giving up its space.
                    checkVoucherTextView.setText("");
                    voucherMessageTextView.setVisibility(View.INVISIBLE);
                    checkVoucherProgressBar.setVisibility(View.VISIBLE);
                } else {
                    showToast("کد تخفیف وارد نشده است");
                }
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, chosenPackage and voucherText stay null.
        if (getArguments() != null) {
            chosenPackage = (Package) getArguments().getSerializable("Package");
            voucherText = getArguments().getString("voucherText");
        }
        // Compares the window's root height with rlRoot's height and checks the gap against 200
        // dp. It acts only while the fragment is added to an activity.
        mGlobalLayoutListener = () -> {
            final int heightDiff = rlRoot.getRootView().getHeight() - rlRoot.getHeight();
            if (getActivity() != null && isAdded()) {
                if (heightDiff > UiUtil.dpToPx(200)) { // Value should be less than keyboard's height
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is not attached here; the container is used only for layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_invoice_test, container, false);
        scrollView = root.findViewById(R.id.scroll_view);
        TextView toolbarTitle = root.findViewById(R.id.txt_toolbar_title);
        ImageView back = root.findViewById(R.id.img_back);
        discountCodeLayoutFrame = root.findViewById(R.id.voucher_code_layout_frame);
        rlRoot = root.findViewById(R.id.rl_root);
        txtGradeFieldName = root.findViewById(R.id.txt_grade_field_name);
        txtGradeFieldNameBase = root.findViewById(R.id.txt_grade_field_base);
        flVoucherButton = root.findViewById(R.id.fl_voucher_button);
        checkVoucherTextView = root.findViewById(R.id.check_voucher_text_view);
        checkVoucherEditText = root.findViewById(R.id.check_voucher_edit_text);
        checkVoucherProgressBar = root.findViewById(R.id.check_voucher_progress_bar);
        voucherMessageTextView = root.findViewById(R.id.voucher_message_text_view);
        finalPriceTextView = root.findViewById(R.id.final_price_text_view);
        finalVoucherTextView = root.findViewById(R.id.disccount_text);
        termsAndConditionsTextView = root.findViewById(R.id.terms_and_conditions_text_view);
        termsAndConditionsProgressBar = root.findViewById(R.id.terms_and_conditions_progress_bar);
        packageTypeTitleTextView = root.findViewById(R.id.package_type_title_text_view);
        packageTypeTitleTextViewBase = root.findViewById(R.id.package_type_title_text_base);
        basePriceTextView = root.findViewById(R.id.base_price);
        discountAmountTextView = root.findViewById(R.id.disccount_text_price);
        disscountLayout = root.findViewById(R.id.disccount_layout);
        gateTypeLayout = root.findViewById(R.id.gate_type_layout);
        actionButton = root.findViewById(R.id.action);

        toolbarTitle.setText("فاکتور خرید اشتراک");
        // The back arrow goes through the activity's back handling, the same as the system back
        // button.
        back.setOnClickListener(view -> requireActivity().onBackPressed());


        // Pre-fills the field but does not check the code.
        if (voucherText != null) {
            checkVoucherEditText.setText(voucherText);
        }

        checkVoucherTextView.setOnClickListener(this);
        termsAndConditionsTextView.setOnClickListener(this);
        termsAndConditionsTextView.setPaintFlags(termsAndConditionsTextView.getPaintFlags());

        setBackgrounds();
        UiUtil.setResponsiveSize(actionButton);


        // Observers are registered first because initViews uses paymentViewModel, which is only
        // created in initViewModel.
        initViewModel();
        initViews();
        return root;
    }

    @Override
    public void onDestroy() {
        // Any exception from removing the listener or hiding the keyboard is swallowed, so
        // super.onDestroy still runs.
        try {
            rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            UiUtil.hideKeyboard(checkVoucherEditText);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adds the listener that onPause removed, but only if the voucher field still has
        // focus.
        if (checkVoucherEditText.hasFocus())
            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed while the view is still attached, so it leaves the window's observer.
        rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen to analytics under a fixed screen name once the view exists.
        CommonUtils.setCurrentAnalyticsScreen("Payment: Factor", InvoiceFragment.class);
    }

    /**
     * Creates a new InvoiceFragment from chosenPackage and returns nothing. This fragment's views
     * and state are left as they are.
     */
    public void reload() {
        newInvoiceInstance(chosenPackage);
    }

    private void setBackgrounds(){

    }
}
