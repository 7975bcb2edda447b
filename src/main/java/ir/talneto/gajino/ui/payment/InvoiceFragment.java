/*
 * Shows an invoice for the package passed in the fragment's arguments, lets the user apply a
 * voucher, pick a bank gateway, read the terms and start the purchase. onCreate reads the package,
 * onCreateView binds the views, initViewModel subscribes to five PaymentViewModel LiveData
 * streams, and initViews asks for gateways and fills in the prices. Clicks call view model
 * methods, and each result comes back through one of those observers, which updates the screen.
 * chosenPackage is shared state: an accepted voucher overwrites its finalPrice, and that value
 * then decides between the free path and the paid gateway path and sets the amount sent. A
 * global-layout listener on the root tracks the soft keyboard; it is added when the voucher field
 * gains focus and removed on an accepted voucher or on destroy.
 */
package ir.talneto.gajino.ui.payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.app.MainActivity;
import ir.talneto.gajino.model.data.dto.GateWay;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.model.data.dto.PackageTermsAndConditions;
import ir.talneto.gajino.model.data.dto.PaymentResponse;
import ir.talneto.gajino.model.data.dto.UserPackageOrderDTO;
import ir.talneto.gajino.model.data.dto.VoucherModel;
import ir.talneto.gajino.model.data.dto.VoucherResult;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.PackageAlertDialog;
import ir.talneto.gajino.ui.WebViewFragment;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ActionButton;

import java.util.List;

import kotlin.Unit;

/**
 * Voucher and terms clicks arrive through onClick; close, purchase and gateway selection use
 * method references instead.
 */
public class InvoiceFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlRoot;
    private ScrollView scrollView;
    private FrameLayout flVoucherButton;
    private TextView txtGradeFieldName;
    private TextView voucherMessageTextView;
    private TextView finalVoucherTextView;
    private EditText checkVoucherEditText;
    private ProgressBar checkVoucherProgressBar;
    private TextView basePriceTextView;
    private TextView discountAmountTextView;
    private TextView packageTypeTitleTextView;
    private TextView termsAndConditionsTextView;
    private ProgressBar termsAndConditionsProgressBar;
    private FrameLayout discountCodeLayoutFrame;
    private TextView checkVoucherTextView;
    private TextView finalPriceTextView;
    /**
     * Set from the arguments in onCreate. An accepted voucher overwrites finalPrice, so later
     * zero-price checks, the payment amount and onPurchaseCompleted all see the discounted value.
     */
    private Package chosenPackage;
    private RecyclerView gateTypeLayout;
    private ActionButton actionButton;
    private String purchaseButtonTitle;
    /**
     * Defaults to 1 until gateways load. setGateways replaces it with the first gateway's id,
     * selectGateway with the tapped one, and startPurchase sends it to doPayment.
     */
    private int paymentProviderId = 1;
    /**
     * Built once in onCreate so the same instance can be removed later; removal only works with
     * the identical object that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private PaymentViewModel paymentViewModel;

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        rlRoot = view.findViewById(R.id.rl_root);
        flVoucherButton = view.findViewById(R.id.fl_voucher_button);
        scrollView = view.findViewById(R.id.scroll_view);
        txtGradeFieldName = view.findViewById(R.id.txt_grade_field_name);
        checkVoucherTextView = view.findViewById(R.id.check_voucher_text_view);
        checkVoucherEditText = view.findViewById(R.id.check_voucher_edit_text);
        discountCodeLayoutFrame = view.findViewById(R.id.voucher_code_layout_frame);
        checkVoucherProgressBar = view.findViewById(R.id.check_voucher_progress_bar);
        voucherMessageTextView = view.findViewById(R.id.voucher_message_text_view);
        finalPriceTextView = view.findViewById(R.id.final_price_text_view);
        finalVoucherTextView = view.findViewById(R.id.final_voucher_text_view);
        termsAndConditionsTextView = view.findViewById(R.id.terms_and_conditions_text_view);
        termsAndConditionsProgressBar = view.findViewById(R.id.terms_and_conditions_progress_bar);
        packageTypeTitleTextView = view.findViewById(R.id.package_type_title_text_view);
        basePriceTextView = view.findViewById(R.id.base_price);
        discountAmountTextView = view.findViewById(R.id.discount_amount_text_view);
        gateTypeLayout = view.findViewById(R.id.gate_type_layout);
        actionButton = view.findViewById(R.id.action);


        TextView txtToolbarTitle = view.findViewById(R.id.txt_toolbar_title);
        txtToolbarTitle.setText("فاکتور");

        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this::goBack);

        checkVoucherTextView.setOnClickListener(this);
        termsAndConditionsTextView.setOnClickListener(this);
        // Underlined so the terms label reads as a link.
        termsAndConditionsTextView.setPaintFlags(termsAndConditionsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setBackgrounds();
        // Responsive sizing is applied to the scroll area and the action button before any content
        // is filled in.
        UiUtil.setResponsiveSize(scrollView);
        UiUtil.setResponsiveSize(actionButton);
        // initViewModel must run first, because initViews calls paymentViewModel.getBankGateway.
        initViewModel();
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from removing the listener or hiding the keyboard is swallowed, so
            // super.onDestroy always runs.
            rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            UiUtil.hideKeyboard(checkVoucherEditText);
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Payment: Factor", InvoiceFragment.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance writes. Without arguments chosenPackage stays
            // null.
            chosenPackage = (Package) getArguments().getSerializable("Package");
        }
        // Defers to adjustForKeyboard on every layout pass of the root while the listener is
        // registered.
        mGlobalLayoutListener = () -> adjustForKeyboard();


    }

    public void reload() {
        InvoiceFragment.newInstance(chosenPackage);
    }

    /**
     * Wraps the package as a serializable argument under the same "Package" key that onCreate
     * reads.
     */
    static InvoiceFragment newInstance(Package chosenPackage) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("Package", chosenPackage);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.check_voucher_text_view:
                // Blank or whitespace-only input only shows a toast; nothing is sent to the view
                // model.
                if (checkVoucherEditText.getText().toString().trim().equals(""))
                    showToast("کد تخفیف وارد نشده است");
                else {
                    UiUtil.hideKeyboard(checkVoucherEditText);
                    // The check uses the package id, the untrimmed field text and the current
                    // finalPrice. The text is trimmed only for the emptiness test.
                    VoucherModel voucherModel = new VoucherModel(chosenPackage.id,
                            checkVoucherEditText.getText().toString(), chosenPackage.finalPrice);
                    paymentViewModel.checkVoucher(voucherModel);
                    // The label is cleared and a spinner shown while the check runs;
                    // applyVoucherResult restores the label and hides the spinner for either
                    // outcome.
                    checkVoucherTextView.setText("");
                    voucherMessageTextView.setVisibility(View.INVISIBLE);
                    checkVoucherProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.terms_and_conditions_text_view:
                // The link is hidden behind a spinner until onTermsResult makes it visible again.
                termsAndConditionsProgressBar.setVisibility(View.VISIBLE);
                termsAndConditionsTextView.setVisibility(View.GONE);
                paymentViewModel.getTermsAndConditions();
                termsAndConditionsTextView.setVisibility(View.GONE);
                break;
        }
    }

    private void openPaymentUrl(String url) {

        // A null or empty URL skips navigation, but the button's wait state is still cleared
        // below.
        if (!TextUtils.isEmpty(url)) {
            // The web view is opened only when the host is one of these two activities; any other
            // host opens nothing.
            if (getActivity() instanceof MainActivity) {
                assert getActivity() != null;
                ((MainActivity) getActivity()).showFullFragment(WebViewFragment.newInstance(url, "خرید اشتراک"),
                        WebViewFragment.class.getSimpleName());
            } else if (getActivity() instanceof LoginActivity) {
                assert getActivity() != null;
                ((LoginActivity) getActivity()).showFullFragment(WebViewFragment.newInstance(url, "خرید اشتراک"),
                        WebViewFragment.class.getSimpleName());
            }
        }
        actionButton.toggleWait(false);
    }

    /**
     * Fed by checkVoucherMutableLiveDataResult. The voucher details are read from the view model's
     * voucherResult field, not from the LiveData value. A false value only restores the button
     * label and spinner.
     */
    private void applyVoucherResult(Boolean checkVoucher) {
        if (checkVoucher) {
            VoucherResult voucherResult = paymentViewModel.voucherResult;
            if (voucherResult != null) {
                if (voucherResult.getSuccess()) {

                    // Overwrites the package price. For example, a finalPrice of 50000 and a
                    // voucher result of 30000 make startPurchase send 300000 to doPayment; a
                    // result of 0 switches the purchase to the free path.
                    chosenPackage.finalPrice = voucherResult.getFinalPrice();
                    finalPriceTextView.setText(CommonUtils.formatPrice(voucherResult.getFinalPrice(), true));
                    // The field and its button are disabled and hidden, so a second voucher cannot
                    // be applied on this screen.
                    checkVoucherEditText.setEnabled(false);
                    checkVoucherEditText.setVisibility(View.GONE);
                    checkVoucherEditText.setTextColor(getResources().getColor(R.color.pastel_green));
                    flVoucherButton.setVisibility(View.GONE);
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // The summary is the entered code, a single appended character, the formatted
                    // discount and a suffix. Only the appended character is coloured: for code
                    // "ABC" (length 3) the span covers indices 3 to 4.
                    sb.append(checkVoucherEditText.getText())
                            .append("ی")
                            .append(CommonUtils.formatPrice(voucherResult.getOffPrice(), true))
                            .append(" تخفیف ");
                    sb.setSpan(new ForegroundColorSpan(0xffcc5500), checkVoucherEditText.getText().length(),
                            checkVoucherEditText.getText().length() + 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    finalVoucherTextView.setText(sb);
                    // Replaces the outlined frame background with a plain rounded shadow.
                    new Shadow()
                            .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                            .setAsBackgroundOf(discountCodeLayoutFrame);
                    // The voucher field is gone, so the keyboard listener is detached; otherwise
                    // later layout passes would keep redrawing the frame outline.
                    rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                    finalVoucherTextView.setVisibility(View.VISIBLE);

                    // Shows the struck-through base price even when initViews hid it for lack of
                    // an upgrade discount.
                    basePriceTextView.setVisibility(View.VISIBLE);
                    voucherMessageTextView.setText(getString(R.string.correct_voucher));
                    voucherMessageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_correct_voucher, 0);
                    voucherMessageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.pastel_green));
                    voucherMessageTextView.setVisibility(View.VISIBLE);
                    // Repeats the zero-price branch of initViews against the new price, hiding the
                    // gateways and changing the button text.
                    if (chosenPackage.finalPrice == 0) {
                        gateTypeLayout.setVisibility(View.GONE);
                        purchaseButtonTitle = getString(R.string.go_to_gajino_no_limit);
                    } else {
                        purchaseButtonTitle = getString(R.string.accept_terms_and_buy);
                    }
                    actionButton.setActionButtonText(purchaseButtonTitle);
                } else showWrongVoucherMessage();
            } else showWrongVoucherMessage();
        }
        // Runs for both outcomes, undoing what the click handler changed before the request.
        checkVoucherTextView.setText("اعمال تخفیف");
        checkVoucherProgressBar.setVisibility(View.GONE);
    }

    /**
     * A null or empty list leaves the adapter unset and paymentProviderId at its previous value.
     * Otherwise the first gateway is preselected until the user taps another.
     */
    private void setGateways(List<GateWay> gateWayList) {
        if (gateWayList != null && !gateWayList.isEmpty()) {
            paymentProviderId = gateWayList.get(0).getId();
            BankGatewayAdapter bankGatewayAdapter = new BankGatewayAdapter(gateWayList, this::selectGateway);
            gateTypeLayout.setAdapter(bankGatewayAdapter);

        }
    }

    /**
     * The link is restored for either outcome; the dialog opens only on success.
     */
    private void onTermsResult(Boolean isResult) {
        termsAndConditionsProgressBar.setVisibility(View.GONE);
        termsAndConditionsTextView.setVisibility(View.VISIBLE);
        if (isResult) {
            showTermsAndConditions(paymentViewModel.packageTermsAndConditions);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViewModel() {
        // Scoped to this fragment, so the view model outlives view recreation but not the
        // fragment.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // Each stream maps to one handler: voucher check, gateway list, terms status, free
        // activation result and payment URL.
        paymentViewModel.checkVoucherMutableLiveDataResult.observe(getViewLifecycleOwner(), this::applyVoucherResult);
        paymentViewModel.gatewaysLiveData.observe(getViewLifecycleOwner(), this::setGateways);
        paymentViewModel.packageTermsAndConditionsMutableLiveDataStatus.observe(getViewLifecycleOwner(), this::onTermsResult);
        paymentViewModel.paymentStatusLiveData.observe(getViewLifecycleOwner(), this::showActivationResult);
        paymentViewModel.doPaymentStatusLiveData.observe(getViewLifecycleOwner(), this::openPaymentUrl);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Gateways are requested before the package null check, so they load even without a
        // package.
        paymentViewModel.getBankGateway();
        if (chosenPackage != null) {
            packageTypeTitleTextView.setText(chosenPackage.packageTitle);
            basePriceTextView.setText(CommonUtils.formatPrice(chosenPackage.basePrice, true));
            basePriceTextView.setPaintFlags(basePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            finalPriceTextView.setText(CommonUtils.formatPrice(chosenPackage.finalPrice, true));
            final String gradeName = SettingHelper.getString(getContext(), SettingHelper.GRADE_NAME, "");
            // The field id defaults to 1, and the field title is appended only when the id is
            // greater than 1; for id 1 the label shows the grade name and a trailing space.
            long fieldId = SettingHelper.getLong(getContext(), SettingHelper.FIELD_ID, 1L);
            String fieldTitle = SettingHelper.getString(getContext(), SettingHelper.FIELD_NAME, "");

            txtGradeFieldName.setText(gradeName + " " + (fieldId > 1 ? fieldTitle : ""));

            // For example, a base price of 100000 and a final price of 80000 show 20000 with the
            // upgrade-discount suffix. Zero or a negative difference hides both the discount label
            // and the struck-through base price.
            final long discountedPrice = (chosenPackage.basePrice - chosenPackage.finalPrice);
            if (discountedPrice > 0) {
                discountAmountTextView.setText(CommonUtils.formatPrice(discountedPrice, true) + " تخفیف ارتقاء ");
            } else {
                discountAmountTextView.setVisibility(View.GONE);
                basePriceTextView.setVisibility(View.GONE);
            }
        }

        // Non-empty text turns bold and purple, which also replaces the crimson set by
        // showWrongVoucherMessage on the next edit. Clearing the text restores the regular font
        // but keeps the current colour.
        checkVoucherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!TextUtils.isEmpty(charSequence)) {
                    checkVoucherEditText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold));
                    checkVoucherEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.han_purple));
                } else {
                    checkVoucherEditText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_regular));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focus drives the keyboard listener and the frame outline; see onVoucherFocusChanged.
        checkVoucherEditText.setOnFocusChangeListener(this::onVoucherFocusChanged);

        if (chosenPackage.finalPrice == 0) {
            gateTypeLayout.setVisibility(View.GONE);
            purchaseButtonTitle = getString(R.string.go_to_gajino_no_limit);
        } else {
            purchaseButtonTitle = getString(R.string.accept_terms_and_buy);

        }
        actionButton.setActionButtonText(purchaseButtonTitle);
        // The listener goes on the inner button that ActionButton exposes, not on the wrapper
        // view.
        actionButton.getActionButton().setOnClickListener(this::startPurchase);
    }

    /**
     * Bound to paymentStatusLiveData, which answers paymentSuccess on the free path. Success opens
     * a dialog whose button runs onPurchaseCompleted; failure only shows a toast.
     */
    private void showActivationResult(Boolean resultResponse) {
        actionButton.toggleWait(false);
        if (resultResponse) {
            new PackageAlertDialog("تبریک!",
                    "اشتراک " + chosenPackage.packageTitle + " با دسترسی نامحدود به تمامی امکانات اپلیکیشن برای شما فعال شد", "happy_star.json",
                    "بزن بریم", this::onPurchaseCompleted, false)
                    .show(getParentFragmentManager(), "PackageAlertDialog");
        } else {
            // کنترل خطا
            showToast("امکان فعالسازی این اشتراک وجود ندارد.");
        }
    }

    /**
     * Removing before adding keeps repeated focus gains from registering the listener twice.
     * Losing focus restores the grey resting outline but leaves the listener registered.
     */
    private void onVoucherFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        } else
            new Shadow()
                    .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                    .setStrokeColor(getResources().getColor(R.color.light_gray))
                    .setStrokeWidth(1)
                    .setAsBackgroundOf(discountCodeLayoutFrame);
    }

    private void startPurchase(View view) {
        // A zero-price package skips the bank gateway and is ordered directly, with a fixed portal
        // type string. Paid packages go through doPayment with the selected provider.
        if (chosenPackage.finalPrice == 0) {
            // The wait state is cleared in showActivationResult when the order result arrives.
            actionButton.toggleWait(true);
            UserPackageOrderDTO userPackageOrderDTO = new UserPackageOrderDTO();
            userPackageOrderDTO.setPackageDetailId(chosenPackage.id);
            userPackageOrderDTO.setBankingPortalTypeId("AsanPardakht");
            paymentViewModel.paymentSuccess(userPackageOrderDTO);
        } else {
            actionButton.toggleWait(true);
            // The amount sent is ten times finalPrice, for example 25000 becomes 250000. The
            // return URI carries the package id. The wait state is cleared in openPaymentUrl.
            paymentViewModel.doPayment(paymentProviderId, chosenPackage.id, chosenPackage.finalPrice * 10, "gajino://payment?PackageDetailId=" + chosenPackage.id);
        }
    }

    /**
     * Returns Unit because the adapter takes a Kotlin function; the returned value is null.
     */
    private Unit selectGateway(GateWay item) {
        paymentProviderId = item.getId();
        return null;
    }

    /**
     * Pops the invoice first. A package with a non-zero price then opens a purchase report for its
     * id; a free package only pops and refreshes the profile.
     */
    private Unit onPurchaseCompleted() {
        assert getActivity() != null;
        getActivity().getSupportFragmentManager().popBackStack();
        if (chosenPackage.finalPrice != 0) {
            PaymentResponse response = new PaymentResponse();
            response.packageDetailId = chosenPackage.id;
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).showFullFragment(PurchaseReportFragment.newInstance(response),
                        "PurchaseReportFragment");
            else if (getActivity() instanceof LoginActivity)
                ((LoginActivity) getActivity()).showFullFragment(PurchaseReportFragment.newInstance(response),
                        "PurchaseReportFragment");

        }
        // The profile screen is looked up by its tag and refreshed only if it is in the fragment
        // manager.
        ProfileFragment profileFragment = (ProfileFragment) getActivity().getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        if (profileFragment != null) {
            profileFragment.loadUserInfo();
        }

        return null;
    }

    /**
     * Applies rounded shadows to the labels. The grey one-pixel outline on the voucher frame is
     * its resting look, which onVoucherFocusChanged and adjustForKeyboard restore.
     */
    private void setBackgrounds() {
        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                .setAsBackgroundOf(txtGradeFieldName);

        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                .setAsBackgroundOf(packageTypeTitleTextView);
        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                .setAsBackgroundOf(discountAmountTextView);
        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                .setStrokeColor(getResources().getColor(R.color.light_gray))
                .setStrokeWidth(1)
                .setAsBackgroundOf(discountCodeLayoutFrame);
        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(20))
                .setBackgroundColor(getResources().getColor(R.color.rose))
                .setAsBackgroundOf(flVoucherButton);
    }

    /**
     * The window background is made transparent so the dialog's own shape shows, and the dialog is
     * shown only while the activity is present and not finishing.
     */
    private void showTermsAndConditions(PackageTermsAndConditions packageTermsAndConditions) {
        Dialog dialog = new TermsAlertDialog.Builder(getContext())
                .setContent(packageTermsAndConditions.getText())
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getActivity() != null && !getActivity().isFinishing())
            dialog.show();
    }

    /**
     * Marks the entry crimson; the text watcher recolours it on the next edit.
     */
    private void showWrongVoucherMessage() {
        checkVoucherEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.ku_crimson));
        voucherMessageTextView.setText(getString(R.string.wrong_voucher));
        voucherMessageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_wrong_voucher, 0);
        voucherMessageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ku_crimson));
        voucherMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Treats a gap of more than 200dp between the root view and rlRoot as an open keyboard. For
     * example, with a root of 2000px, rlRoot at 1200px and 200dp equal to 600px at density 3, the
     * 800px gap hides the action button, scrolls to y=200 and draws a purple two-pixel outline. A
     * smaller gap restores the button and the grey outline.
     */
    private void adjustForKeyboard() {
        int heightDiff = rlRoot.getRootView().getHeight() - rlRoot.getHeight();
        // Layout callbacks can still fire after the fragment has detached, so the UI is only
        // touched while it is attached to an activity.
        if (getActivity() != null && isAdded()) {
            if (heightDiff > UiUtil.dpToPx(200)) {
                actionButton.setVisibility(View.GONE);
                scrollView.scrollTo(0, 200);

                new Shadow()
                        .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                        .setStrokeColor(getResources().getColor(R.color.han_purple))
                        .setStrokeWidth(2)
                        .setAsBackgroundOf(discountCodeLayoutFrame);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                new Shadow()
                        .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                        .setStrokeColor(getResources().getColor(R.color.light_gray))
                        .setStrokeWidth(1)
                        .setAsBackgroundOf(discountCodeLayoutFrame);

            }
        }
    }

    /**
     * Closing delegates to the activity's back handling, which pops this screen like the system
     * back key.
     */
    private void goBack(View view) {
        assert getActivity() != null;
        getActivity().onBackPressed();
    }

}
