/*
 * Runs the login step where the user enters the four-digit code sent by SMS to their phone.
 * newInstance packs the phone and timeout into arguments, and onCreate copies them into a
 * LoginViewModel and registers its observers. onCreateView wires the views, starts the resend
 * countdown and listens for a retrieved SMS. A typed code and an auto-filled code both go through
 * startVerify, and the view model's response is passed to the confirm-SMS status chain. When the
 * started-exam data arrives, the user's profile is saved and MainActivity replaces the login
 * activity.
 */
package ir.talneto.gajino.ui.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.MainActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.mukesh.OtpView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.chains.confirmsms.CheckStatusChainConfirmSms;
import ir.talneto.gajino.chains.userstatus.CheckStatusChainUserStatus;
import ir.talneto.gajino.model.local.sharedprefs.LoginPrefs;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.OnNewMessageListener;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.SmsBroadcastReceiver;
import ir.talneto.gajino.util.TextUtil;
import ir.talneto.gajino.util.UiUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the click listener for the action button, the resend text and the wrong-number text, and
 * onClick tells them apart by view id.
 */
public class VerifyCodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String PARAMS_PHONE = "Phone";
    private static final String PARAMS_LOGIN_TIMEOUT = "login_time_out";
    /**
     * The countdown ticks once per second.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000L;
    /**
     * Pads the seconds to two digits: 9 seconds becomes "09", and 65 stays "65".
     */
    private static final String DATE_FORMAT = "%02d";
    /**
     * Length of the verification code: an SMS must match it exactly, a typed code must reach it,
     * and it decides the button's colour.
     */
    private static final int TOTAL_OTA_COUNT = 4;
    private LoginViewModel mViewModel;
    private OtpView otpView;
    private Button mActionButton;
    private ProgressBar progressBar;
    private TextView resendVerificationCodeTextView;
    private CountDownTimer countDownTimer;
    private SmsBroadcastReceiver smsListener;
    /**
     * Milliseconds left at the last tick, which onStop saves; it stays 0 until the first tick.
     */
    private long mRemainingTimeOut;

    /**
     * Cancels any running timer first, so a resend restarts the wait and two timers never update
     * the same text.
     */
    private void firstWait() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(mViewModel.getLoginTimeOut(), COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainingTimeOut = millisUntilFinished;
                // Timer callbacks can fire after the fragment is detached, and getString and
                // getResources would then throw, so the UI updates only while attached.
                if (isAdded()) {
                    // Whole seconds are truncated: 9400 ms gives 9, shown as "09" and then
                    // converted to Persian digits.
                    String secondsText = TextUtil.convertToPersianNumbers(String.format(Locale.US, DATE_FORMAT, millisUntilFinished / 1000));
                    String text = getString(R.string.verification_code_wait_time_text) + " " + secondsText;
                    resendVerificationCodeTextView.setTextColor(getResources().getColor(R.color.cadet));
                    resendVerificationCodeTextView.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    resendVerificationCodeTextView.setText(R.string.verification_code_code_not_sent);
                    resendVerificationCodeTextView.setTextColor(getResources().getColor(R.color.Razzmatazz));
                    // Clearing the waiting flag is what lets onClick accept a resend tap again.
                    mViewModel.setWaiting(false);
                }
            }
        }.start();

    }

    public static VerifyCodeFragment newInstance(String phone, long loginTimeOut) {

        Bundle args = new Bundle();
        args.putString(PARAMS_PHONE, phone);
        args.putLong(PARAMS_LOGIN_TIMEOUT, loginTimeOut);
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void observeService() {


        // If the chain throws, the input that startVerify disabled is re-enabled so the user can
        // try again.
        mViewModel.getConfirmSmsLiveData().observe(this, response -> {
            try {
                new CheckStatusChainConfirmSms().handle(mViewModel, response, null);
            } catch (Exception e) {
                showToast(R.string.error_server_try_again_later);
                toggleWaiting(false);
            }
        });

        mViewModel.getMHasStartedExam().observe(this, hasStartedExamDTO -> {

            // The avatar URL is stored only when non-empty, so a blank value never overwrites a
            // saved one; the other fields are written as they are.
            if (mViewModel.getUser() != null) {

                if (!TextUtils.isEmpty(mViewModel.getUser().avatarImgUrl))
                    SettingHelper.putString(requireContext(), SettingHelper.USER_AVATAR_IMAGE, mViewModel.getUser().avatarImgUrl);

                SettingHelper.putString(requireContext(), SettingHelper.USER_FIRST_NAME, mViewModel.getUser().firstName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_LAST_NAME, mViewModel.getUser().lastName);
                SettingHelper.putString(requireContext(), SettingHelper.USER_PHONE_NUMBER, mViewModel.getUser().mobileNumber);

                SettingHelper.putString(requireContext(), SettingHelper.USER_GRADE, mViewModel.getUser().gradeName);
            }

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // The unfinished exam id is passed only when the result status is true and the id is
            // non-null.
            if (hasStartedExamDTO != null && hasStartedExamDTO.isResultStatus() && hasStartedExamDTO.getExamId() != null) {
                intent.putExtra("uncompleted_exam_id", hasStartedExamDTO.getExamId().longValue());
            }
            startActivity(intent);
            // Finishing the activity keeps back navigation from returning to the login screen.
            requireActivity().finish();
        });

        // Unlike the confirm observer, a failure here only shows a toast and leaves the waiting
        // state unchanged.
        mViewModel.getMUserStatusLiveData().observe(this, response -> {
            try {
                new CheckStatusChainUserStatus().handle(mViewModel, response, null);
            } catch (Exception e) {
                showToast(R.string.error_server_try_again_later);
            }
        });


    }

    private void receiveActivationCode() {

        // Starts the SMS Retriever; both task listeners are empty, so success or failure has no
        // effect here.
        Task<Void> task = SmsRetriever.getClient(requireContext()).startSmsRetriever();

        // The received code arrives through the SMS broadcast receiver below.
        task.addOnSuccessListener(aVoid -> {
        });

        task.addOnFailureListener(e -> {
        });

        OnNewMessageListener newMessageListener = text -> {
            // Only text of exactly four digits is accepted: "1234" fills the field and verifies at
            // once, while "12345" or "12a4" is ignored.
            if (!TextUtils.isEmpty(text) && CommonUtils.isNumeric(text) && text.length() == TOTAL_OTA_COUNT) {
                otpView.setText(text);
                startVerify();
            }
        };

        smsListener = new SmsBroadcastReceiver(newMessageListener);
        // The receiver is registered with SmsRetriever.SEND_PERMISSION, so it only gets broadcasts
        // from a sender holding that permission.
        if (getContext() != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            requireContext().registerReceiver(smsListener, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null);
        }

    }

    /**
     * Converts Persian digits to English before the length check, so digits typed in either script
     * count.
     */
    private void startVerify() {
        String text = TextUtil.convertToEnglishNumbers(otpView.getText().toString());
        if (text.length() < TOTAL_OTA_COUNT) {
            showToast(R.string.enter_the_code);
        } else {
            // Disables the input before the request starts so the same code is not sent twice; the
            // confirm observer re-enables it on error.
            toggleWaiting(true);
            mViewModel.setConfirmCode(text);
            mViewModel.confirmSms();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                startVerify();

                break;
            case R.id.resend_verification_code_text_view:
                // A resend is allowed only after the countdown has finished; setting the flag
                // before restarting the timer blocks repeated taps until onFinish clears it.
                if (!mViewModel.isWaiting()) {
                    mViewModel.loginMobile();
                    resendVerificationCodeTextView.setTextColor(getResources().getColor(R.color.trolley_grey));
                    mViewModel.setWaiting(true);
                    firstWait();
                }
                break;
            // Returns to the previous screen so the number can be re-entered.
            case R.id.wrong_phone_number_text_view:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; without arguments, the phone and timeout are
        // never set on it.
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        if (getArguments() != null) {
            mViewModel.setPhoneNumber(getArguments().getString(PARAMS_PHONE));
            mViewModel.setLoginTimeOut(getArguments().getLong(PARAMS_LOGIN_TIMEOUT));
            mRemainingTimeOut = 0;
            // Records the moment this step was entered.
            LoginPrefs.getInstance().saveLastEnter(Calendar.getInstance().getTimeInMillis());
        }
        // Observers are registered once, in onCreate, with the fragment as lifecycle owner.
        observeService();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_verify_code, container, false);
        TextView infoText = root.findViewById(R.id.phone_number_text_view);
        mActionButton = root.findViewById(R.id.action);
        progressBar = root.findViewById(R.id.main_progress_bar);
        TextView wrongPhoneNumberTextView = root.findViewById(R.id.wrong_phone_number_text_view);
        resendVerificationCodeTextView = root.findViewById(R.id.resend_verification_code_text_view);
        otpView = root.findViewById(R.id.otpView);
        // The keyboard's action key verifies the code, just like the button.
        otpView.setOnEditorActionListener((v, actionId, event) -> {
            startVerify();
            return true;
        });

        // The button starts gray and turns Razzmatazz only when the completion listener reports a
        // full code.
        new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.dark_gray)).setAsBackgroundOf(mActionButton);
        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting below four characters sets the button back to gray.
                if (s == null || s.length() < TOTAL_OTA_COUNT) {
                    new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.dark_gray)).setAsBackgroundOf(mActionButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpView.setOtpCompletionListener(otp ->
                new Shadow().setCornerRadius(30).setBackgroundColor(getResources().getColor(R.color.Razzmatazz)).setAsBackgroundOf(mActionButton));

        resendVerificationCodeTextView.setOnClickListener(this);
        mActionButton.setOnClickListener(this);
        wrongPhoneNumberTextView.setOnClickListener(this);
        String changeText = "تغییر شماره موبایل";
        String firstText = "شماره موبایلت رو اشتباه وارد کردی؟ ";

        Spannable sp = new SpannableStringBuilder(firstText + changeText);

        // Only the change-number phrase is bold: the span runs from the end of firstText to the
        // end of the combined text.
        sp.setSpan(new StyleSpan(Typeface.BOLD), firstText.length(), firstText.length() + changeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wrongPhoneNumberTextView.setText(sp);
        infoText.setText(String.format("ما یک کد به شماره %s ارسال کردیم", mViewModel.getPhoneNumber()));
        // The countdown and SMS listener restart each time the view is created.
        firstWait();
        receiveActivationCode();


        otpView.setHint("____");
        otpView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.trolley_grey));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer callbacks from firing after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // unregisterReceiver throws if the receiver was never registered, for example when the SDK
        // check skipped it, so the exception is swallowed; nulling the field stops a second
        // attempt.
        try {
            if (getContext() != null && smsListener != null) {
                requireContext().unregisterReceiver(smsListener);
                smsListener = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the remaining wait time when the fragment stops.
        LoginPrefs.getInstance().saveRemainingTimeOut(mRemainingTimeOut);
        // After this runs, the receiver is registered again only by the next onCreateView.
        try {
            if (getContext() != null && smsListener != null) {
                requireContext().unregisterReceiver(smsListener);
                smsListener = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Login: Verify", VerifyCodeFragment.class);
    }

    /**
     * Passing true disables the button and code field, shows the progress bar, blanks the button
     * text and hides the keyboard; passing false restores the button label and input.
     */
    public void toggleWaiting(boolean shouldWait){
        mActionButton.setEnabled(!shouldWait);
        otpView.setEnabled(!shouldWait);
        progressBar.setVisibility(shouldWait ? View.VISIBLE : View.GONE);
        mActionButton.setText(shouldWait ? "" : getString(R.string.enter_text));
        if (shouldWait) UiUtil.hideKeyboard(otpView);
    }
}
