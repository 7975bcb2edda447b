/*
 * Collects a mobile number, checks it as it is typed, and on submit stores it in LoginViewModel
 * and calls loginMobile. The reply arrives through the phoneNumberState LiveData, where
 * observeService packs the typed number and an optional timeout into a Bundle and passes both to
 * CheckStatusChainLogin. toggleWaiting locks the input while a request is pending, and the
 * observer unlocks it once a non-null reply has been handled. onCreate must build the view model
 * and handler, onCreateView binds the views that later code dereferences with !!, and
 * onViewCreated starts observing. In builds whose version code is 0 or whose version name contains
 * "Dev mode", three quick taps on the logo open a dialog that rewrites every server base address
 * in settings and in WebBase.
 */
package ir.talneto.gajino.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import ir.talneto.gajino.R
import ir.talneto.gajino.chains.login.CheckStatusChainLogin
import ir.talneto.gajino.model.data.dto.HelloGajino
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.ui.AlertDialog
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.util.Validator
import ir.talneto.gajino.widget.OnEditTextChangeListener

class PhoneFragment : BaseFragment() {

    /**
     * Set in onCreate with ViewModelProvider(this), so the view model is scoped to this fragment
     * rather than shared with the activity.
     */
    private lateinit var loginViewModel: LoginViewModel

    /**
     * The view references are assigned in onCreateView, and toggleWaiting, startLogin and the
     * observer dereference some of them with !!, so those must only run while a view exists.
     */
    private var actionButton: Button? = null
    private var phoneNumberEditText: EditText? = null
    private var progressBar: ProgressBar? = null
    private var textView4Error: TextView? = null
    private var textView4: TextView? = null

    private var termsAndConditionsTextView: AppCompatTextView? = null

    /**
     * A request for both SMS permissions is made only when READ_SMS and RECEIVE_SMS are both
     * missing, so if either one is already granted nothing is asked.
     */
    private fun checkPermissionForSms() {
        if ((ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_SMS
                    )
                    != PackageManager.PERMISSION_GRANTED)
            && (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECEIVE_SMS
            )
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS
                ),
                1
            )
        }
    }

    /**
     * Only request code 100 is acted on, and any other code falls through silently.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Both branches call loginMobile, so login goes ahead whether or not the permission was
        // granted. Only the log line differs.
        when (requestCode) {
            100 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    loginViewModel.loginMobile()
                } else {
                    Log.i("Permission", "Contact permission was NOT granted.")
                    loginViewModel.loginMobile()
                }
            }
        }
    }

    private fun observeService() {
        // Null values are skipped. After a reply is handled the value is set back to null, so the
        // same reply is not run through the chain again when LiveData redelivers its latest value
        // to a new observer.
        loginViewModel.phoneNumberState.observe(viewLifecycleOwner, { phoneNumberData: WebResponse<HelloGajino>? ->
            if (phoneNumberData != null) {
                try {
                    val responseChain = CheckStatusChainLogin()
                    val responseChainExtra = Bundle()
                    // The number is read from the edit text at the time the reply arrives, not
                    // from loginViewModel.phoneNumber.
                    responseChainExtra.putString(
                        "extra_key_phone_number",
                        phoneNumberEditText!!.text.toString()
                    )
                    if (phoneNumberData.result != null) {
                        // waitDuration is converted to milliseconds, for example 120 becomes
                        // 120000L. The key is only added when a result is present.
                        responseChainExtra.putLong(
                            "extra_key_login_time_out_in_millies",
                            (phoneNumberData.result as HelloGajino).waitDuration * 1000L
                        )
                    }
                    // The chain receives the view model, the raw reply and the extras, and decides
                    // what happens next from them.
                    responseChain.handle(loginViewModel, phoneNumberData, responseChainExtra)
                } catch (e: Exception) {
                    // Any exception thrown while building the extras or inside the chain, such as
                    // a failed cast, shows the reply's message, or the default text when that
                    // message is empty.
                    showError(phoneNumberData.message)
                }
                loginViewModel.phoneNumberState.value = null
                // Input is re-enabled after every non-null reply, whether it succeeded or failed.
                toggleWaiting(false)
            }
        })

        loginViewModel.showServerErrorToast.observe(viewLifecycleOwner, { error: Any? -> })
    }

    /**
     * mHandler is tied to the main looper and is used only to reset imageTapped after a delay.
     */
    private var mHandler: Handler? = null
    private var imageTapped = 0

    /**
     * this for hidden sever selector
     */

    private fun showHostUrlInput() {

        // The eight arrays are parallel: entry i of each belongs to the same environment, so they
        // must keep the same length and order as baseUrls, which is the list the dialog shows.
        val baseUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:8083/"
        )
        val contactUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:4200/"
        )
        val onlineExamUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:86/"
        )
        val referenceUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:4400/"
        )
        val finalResultUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:6300"
        )
        val deskEventUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:4008/"
        )

        val examNightUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:4300/"
        )

        val loginUrls = arrayOf(
            "https://api.app.example/",
            "https://stgapi.app.example/",
            "http://testservice.app.example:3456/"
        )

        // The dialog preselects whichever entry equals the current WebBase.BASE_URL. If none
        // match, the value stays -1. If several match, the last one wins.
        var indexOfSelectedUrl = -1
        for (i in baseUrls.indices) {
            if (baseUrls[i] == WebBase.BASE_URL) {
                indexOfSelectedUrl = i
            }
        }

        val selectionDialog = AlertDialog()
            .setTitle("Base URL")
            .setMode(AlertDialog.MODE_SINGLE_CHOICE_LIST)
            .setListItems(*baseUrls)
            .setSelectedItem(indexOfSelectedUrl)


            .setOnActionListener { _: Int, data: Any ->
                val selectedIndex = data as Int
                // The selected index from the dialog is applied to every array, so all services
                // switch to the same environment together.
                val selectedBaseUrl = baseUrls[selectedIndex]
                val selectedContactUrl = contactUrls[selectedIndex]
                val selectedOnlineExamUrl = onlineExamUrls[selectedIndex]
                val selectedReferenceUrl = referenceUrls[selectedIndex]
                val selectedFinalResultBaseUrl = finalResultUrls[selectedIndex]
                val selectedDeskEventBaseUrl = deskEventUrls[selectedIndex]
                val selectedExamNightBaseUrl = examNightUrls[selectedIndex]
                val selectedLoginBaseUrl = loginUrls[selectedIndex]
                // Each choice is written to settings under its own key.
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.BASE_URL,
                    selectedBaseUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.CONTACT_US_BASE_URL,
                    selectedContactUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.ONLINE_EXAM_BASE_URL,
                    selectedOnlineExamUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.REFERENCE_BASE_URL,
                    selectedReferenceUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.FINAL_RESULT_BASE_URL,
                    selectedFinalResultBaseUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.DESK_EVENT_BASE_URL,
                    selectedDeskEventBaseUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.DESK_EVENT_BASE_URL,
                    selectedDeskEventBaseUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.EXAM_NIGHT_BASE_URL,
                    selectedExamNightBaseUrl
                )
                SettingHelper.putString(
                    requireContext(),
                    SettingHelper.LOGIN_BASE_URL,
                    selectedLoginBaseUrl
                )


                // The same values are copied into WebBase's fields so the running process sees the
                // new addresses as well as the stored settings.
                WebBase.BASE_URL = selectedBaseUrl
                WebBase.BASE_URL_CONTACT_US = selectedContactUrl
                WebBase.BASE_URL_ONLINE_EXAM = selectedOnlineExamUrl
                WebBase.BASE_URL_REFERENCE = selectedReferenceUrl
                WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT = selectedFinalResultBaseUrl
                WebBase.BASE_URL_DESK_EVENT = selectedDeskEventBaseUrl
                WebBase.BASE_URL_EXAM_NIGHT = selectedExamNightBaseUrl
                WebBase.BASE_URL_LOGIN = selectedLoginBaseUrl

                true
            }
        selectionDialog.show(activity?.supportFragmentManager)
    }

    /**
     * @param inProgress show progressBar instead of action button's label
     */
    private fun toggleWaiting(inProgress: Boolean) {
        // Disabling both the field and the button stops a second submit while a request is
        // pending. The label is cleared so the progress bar shows in its place, and the keyboard
        // is hidden only when waiting starts.
        phoneNumberEditText!!.isEnabled = !inProgress
        actionButton!!.isEnabled = !inProgress
        progressBar!!.visibility = if (inProgress) View.VISIBLE else View.GONE
        actionButton!!.text =
            if (inProgress) "" else getString(R.string.enter_text)
        if (inProgress) {
            UiUtil.hideKeyboard(phoneNumberEditText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, because observeService and startLogin depend on
        // it.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container.
        val root = inflater.inflate(R.layout.fragment_phone, container, false)


        actionButton = root.findViewById(R.id.action)

        val incorrectPhone = root.findViewById<RelativeLayout>(R.id.phone_number_layout)

        phoneNumberEditText = root.findViewById(R.id.phone_number_edit_text)

        progressBar = root.findViewById(R.id.main_progress_bar)
        textView4Error = root.findViewById(R.id.textView4Error)
        textView4 = root.findViewById(R.id.textView4)

        termsAndConditionsTextView = root.findViewById(R.id.terms_and_conditions_text_view)
        // Opens the terms page through ACTION_VIEW, in any app that handles it.
        termsAndConditionsTextView?.setOnClickListener {
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://app.example/termsandcondition")
            )
            startActivity(i)
        }
        // The label is built in three pieces. The span covers only the middle piece, and with
        // SPAN_EXCLUSIVE_EXCLUSIVE the text appended after it does not inherit the accent colour.
        termsAndConditionsTextView?.text = "مشاهده"
        val termsText = SpannableString(" قوانین و مقررات ")
        termsText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.textAccent)),
            0,
            termsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsAndConditionsTextView?.append(termsText)
        termsAndConditionsTextView?.append("خرید در نمونه")

        // Any editor action, including the keyboard's Enter or Done, submits, and returning true
        // consumes the event.
        phoneNumberEditText?.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? ->
            startLogin()
            true
        })

        Shadow().setCornerRadius(30)
            .setBackgroundColor(context, R.color.Razzmatazz)
            .setAsBackgroundOf(actionButton)
        // Restricts the field to numbers that start with 09. The replacement texts "" and "0" and
        // "09" each pass their own length check, so the re-entrant onTextChanged call that setText
        // causes makes no further change.
        phoneNumberEditText?.addTextChangedListener(object : OnEditTextChangeListener() {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val entered = s.toString()
                when {
                    // For example, typing 5 as the first character shows the toast and clears the
                    // field, while 0 is kept.
                    entered.length == 1 -> {
                        if (entered != "0") {
                            showToast(R.string.wrong_phone_number)
                            phoneNumberEditText?.setText("")
                        }
                    }
                    entered.length == 2 -> {

                        // For example, "08" is reset to "0" with the cursor placed after it. If
                        // placing the cursor fails, the field is cleared instead.
                        if (entered != "09") {
                            showToast(R.string.wrong_phone_number)
                            phoneNumberEditText?.setText("0")
                            try {
                                phoneNumberEditText?.setSelection(1)
                            } catch (e: Exception) {
                                phoneNumberEditText?.setText("")
                            }

                        }
                    }
                    // This branch also catches pasted text. For example, "9121234567" does not
                    // start with 09 and is reset to "09", and "09a" fails the number check.
                    entered.length > 2 -> {
                        if (!entered.startsWith("09") || !Validator.isNumber(entered)) {
                            showToast(R.string.wrong_phone_number)
                            phoneNumberEditText?.setText("09")
                            try {
                                phoneNumberEditText?.setSelection(2)
                            } catch (e: Exception) {
                                phoneNumberEditText?.setText("")
                            }


                        }
                        // On every change longer than two characters, even one that was just
                        // reset, the error line is hidden and textView4 is shown again, which
                        // undoes showError.
                        textView4Error?.visibility = View.GONE
                        textView4?.visibility = View.VISIBLE
                    }
                }

            }
        })

        actionButton?.setOnClickListener { startLogin() }

        // The hidden server selector is wired only in builds with version code 0 or a version name
        // containing "Dev mode".
        if (CommonUtils.getAppVersion(requireContext()) == 0 || CommonUtils.getAppVersionName(context).contains("Dev mode")) {


            root.findViewById<View>(R.id.image_view_company_logo)
                .setOnClickListener {
                    //used for hidden sever selector
                    imageTapped++
                    if (imageTapped == 1) {
                        // The first tap starts a 400 ms timer that resets the count. Taps at 0,
                        // 150 and 300 ms reach 3 and open the dialog. A fourth tap within the
                        // window does not open it again, since the count is past 3.
                        mHandler!!.postDelayed({ imageTapped = 0 }, 400)
                    }
                    if (imageTapped == 3) {
                        showHostUrlInput()
                    }
                }

        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing starts here because viewLifecycleOwner exists only once the view has been
        // created, and the observer touches views.
        observeService()
        // Reports this screen to analytics under a fixed name.
        CommonUtils.setCurrentAnalyticsScreen("Login: Phone", PhoneFragment::class.java)


        //reset freemium user values
        SettingHelper.putBoolean(
            requireActivity(),
            SettingHelper.FREEMIUM_USER, false
        )
        SettingHelper.putBoolean(
            requireActivity(),
            SettingHelper.FREEMIUM_USER_MODAL, false
        )
    }

    /**
     * A null or empty message shows the fixed default text. Either way textView4 is swapped for
     * the error line until the text watcher swaps them back.
     */
    fun showError(phoneNumberErrorMessage: String?) {
        if (phoneNumberErrorMessage == null || phoneNumberErrorMessage.isEmpty())
            textView4Error?.text = ("شماره موبایل وارد شده اشتباه است."
                    ) else textView4Error?.text = phoneNumberErrorMessage
        textView4Error?.visibility = View.VISIBLE
        textView4?.visibility = View.GONE
    }

    /**
     * An invalid number shows the default error and sends nothing. Otherwise the form locks, the
     * number is stored on the view model and loginMobile runs, and the reply is handled in
     * observeService, which also unlocks the form.
     */
    fun startLogin() {
        val phoneNumberString = phoneNumberEditText!!.text.toString()
        val isValidPhoneNumber = Validator.isPhoneNumberValid(phoneNumberString)
        if (!isValidPhoneNumber) {
            showError(null)
            return
        }

        toggleWaiting(true)
        loginViewModel.phoneNumber = phoneNumberString
        loginViewModel.loginMobile()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
