/*
 * Shows a box with the signed-in user's free-usage count for one kind of content, picked by the
 * view's XML attribute, or hides the box for users who are not on the free tier. Construction
 * inflates the layout, reads the kind into type and then calls init(). init() checks a stored
 * setting and, if the user is on the free tier, requests the usage figures from the freemium web
 * service. A successful reply goes to initData, which fills the title, the "used / total" text,
 * the counter and the description for that kind, wires the buy button and then makes the box
 * visible.
 */
package ir.talneto.gajino.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import ir.talneto.gajino.R
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.entity.freemium.FreemiumItemUsage
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.model.remote.api.FreemiumApi
import ir.talneto.gajino.model.remote.api.FreemiumService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment

class CustomFreemiumBox(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Holds a CounterType value. The -1 start value is always overwritten from the attributes
     * before init() runs, so initData never sees -1 from construction.
     */
    private var type = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.freemium_box, this, true)
        val styledAttributes = context.theme.obtainStyledAttributes(attrs ,R.styleable.CustomFreemiumBox , 0, 0)
        try {
            // Index 0 is the first attribute of the CustomFreemiumBox styleable. The default of 0
            // equals CounterType.Video.value, so a box declared without the attribute shows video
            // usage.
            type = styledAttributes.getInt(0, 0)
        } finally {
            styledAttributes.recycle()
        }
        // This call must stay after type is read, because initData picks its branch from type.
        init()
    }

    /**
     * The integer values have to match the numbers the XML attribute can hold, since type is
     * compared against value and not mapped to an enum constant.
     */
    enum class CounterType(val value: Int) {
        Video(0),
        Library(1),
        ExerciseSolution(2),
        TurboExam(3),
        SelfExam(4)
    }

    /**
     * Asynchronous: the view is filled in only when the callback runs. A null response, a null
     * result or a failure leaves the box exactly as it was.
     */
    private fun getFreemiumItemUserUsage() {
        var webService = FreemiumService.getInstance().webService as FreemiumApi
        webService.getFreemiumItemUserUsage(1)
                .enqueue(object : WebResponseCallback<FreemiumItemUsage>(App.getInstance()) {
                    override fun onResponse(res: WebResponse<FreemiumItemUsage>?) {
                        res?.result?.let {
                            initData(it)
                            // The box is made visible only after initData has filled it, so users
                            // never see empty placeholder text.
                            findViewById<ConstraintLayout>(R.id.freemium_box_layout).visibility = View.VISIBLE
                        }
                    }

                    // On failure nothing happens, so the box keeps whatever visibility it had
                    // before.
                    override fun onFailure() {
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    private fun initData(freemiumItemUsage: FreemiumItemUsage) {
        val title: String

        val description: String
        if (type == CounterType.Video.value) {
            if (freemiumItemUsage.videoUse == 0)
                title = "شما امکان استفاده از " + freemiumItemUsage.videoCount + "  ویدئوی رایگان را دارید."
            else if (freemiumItemUsage.videoUse == freemiumItemUsage.videoCount) {
                title = "شما ${freemiumItemUsage.videoCount}  ویدئوی رایگان خود را استفاده کردید!"
            } else {
                title = " شما ${freemiumItemUsage.videoUse} ویدئو از ${freemiumItemUsage.videoCount} ویدئوهای رایگان خود را استفاده کردید !"
            }
            findViewById<AppCompatTextView>(R.id.freemium_count).text =
                    freemiumItemUsage.videoUse.toString() + " / " + freemiumItemUsage.videoCount.toString()
            // Progress is set before the max in every branch. Keep that order unless
            // CustomCounterFreemium is checked to handle the reverse.
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setProgress(freemiumItemUsage.videoUse.toFloat())
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setMaxProgress(freemiumItemUsage.videoCount.toFloat())
            description = "برای دریافت ویدئوهای بیشتر اشتراک تهییه کنید."
        } else if (type == CounterType.Library.value) {
            if (freemiumItemUsage.libraryUse == 0)
                title = "شما امکان استفاده از ${freemiumItemUsage.libraryCount}  کتاب رایگان را دارید."
            else if (freemiumItemUsage.libraryUse == freemiumItemUsage.libraryCount)
                title = "شما ${freemiumItemUsage.libraryCount}  کتاب رایگان خود را استفاده کردید!"
            else
                title = "شما" + freemiumItemUsage.libraryUse + " کتاب از ${freemiumItemUsage.libraryCount} کتاب رایگان خود را استفاده کردید !"

            findViewById<AppCompatTextView>(R.id.freemium_count).text =
                    freemiumItemUsage.libraryUse.toString() + " / " + freemiumItemUsage.libraryCount.toString()
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setProgress(freemiumItemUsage.libraryUse.toFloat())
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setMaxProgress(freemiumItemUsage.libraryCount.toFloat())
            description = "برای دریافت کتاب های بیشتر اشتراک تهییه کنید."
        } else if (type == CounterType.ExerciseSolution.value) {
            if (freemiumItemUsage.exerciseSolutionUse == 0)
                title = "شما امکان استفاده از ${freemiumItemUsage.exerciseSolutionCount}  حل تمرین رایگان را دارید."
            else if (freemiumItemUsage.exerciseSolutionUse == freemiumItemUsage.exerciseSolutionCount)
                title = "شما ${freemiumItemUsage.exerciseSolutionCount}  حل تمرین رایگان خود را استفاده کردید!"
            else
                title = "شما ${freemiumItemUsage.exerciseSolutionUse} تمرین از ${freemiumItemUsage.exerciseSolutionCount} تمرینهای رایگان خود را استفاده کردید !"

            findViewById<AppCompatTextView>(R.id.freemium_count).text =
                    freemiumItemUsage.exerciseSolutionUse.toString() + " / " + freemiumItemUsage.exerciseSolutionCount.toString()
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setProgress(freemiumItemUsage.exerciseSolutionUse.toFloat())
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setMaxProgress(freemiumItemUsage.exerciseSolutionCount.toFloat())
            description = "برای دریافت حل تمرین های بیشتر اشتراک تهییه کنید."
        } else if (type == CounterType.TurboExam.value) {
            if (freemiumItemUsage.turboExamUse == 0)
                title = "شما امکان استفاده از ${freemiumItemUsage.turboExamCount}  آزمون رایگان را دارید."
            else if (freemiumItemUsage.turboExamUse == freemiumItemUsage.turboExamCount)
                title = "شما ${freemiumItemUsage.turboExamCount}  آزمون  رایگان خود را استفاده کردید!"
            else
                title = "شما ${freemiumItemUsage.turboExamUse} آزمون از ${freemiumItemUsage.turboExamCount} آزمونهای رایگان خود را استفاده کردید !"

            findViewById<AppCompatTextView>(R.id.freemium_count).text =
                    freemiumItemUsage.turboExamUse.toString() + " / " + freemiumItemUsage.turboExamCount.toString()
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setProgress(freemiumItemUsage.turboExamUse.toFloat())
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setMaxProgress(freemiumItemUsage.turboExamCount.toFloat())
            description = "برای دریافت آزمونهای توربو بیشتر اشتراک تهییه کنید."
        } else if (type == CounterType.SelfExam.value) {
            if (freemiumItemUsage.selfExamUse == 0)
                title = "شما امکان استفاده از " + freemiumItemUsage.selfExamCount + "  آزمون رایگان را دارید."
            else if (freemiumItemUsage.selfExamUse == freemiumItemUsage.selfExamCount)
                title = "شما " + freemiumItemUsage.selfExamCount + "  آزمون  رایگان خود را استفاده کردید!"
            else
                title = " شما ${freemiumItemUsage.selfExamUse} آزمون از ${freemiumItemUsage.selfExamCount} آزمونهای رایگان خود را استفاده کردید !"

            findViewById<AppCompatTextView>(R.id.freemium_count).text =
                    freemiumItemUsage.selfExamUse.toString() + " / " + freemiumItemUsage.selfExamCount.toString()
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setProgress(freemiumItemUsage.selfExamUse.toFloat())
            findViewById<CustomCounterFreemium>(R.id.freemium_counter).setMaxProgress(freemiumItemUsage.selfExamCount.toFloat())
            description = "برای دریافت آزمونهای خودسنجی بیشتر اشتراک تهییه کنید."
        } else {
            title = ""
            description = ""
        }
        findViewById<AppCompatTextView>(R.id.freemium_title).text = title
        findViewById<AppCompatTextView>(R.id.freemium_description).text = description
        // Redraws the counter so the new progress and max values show up at once.
        findViewById<CustomCounterFreemium>(R.id.freemium_counter).invalidate()
        // Each successful reply sets this listener again, replacing the earlier one. A new dialog
        // fragment is made on every click.
        findViewById<LinearLayout>(R.id.buy_Package).setOnClickListener { v ->
            val buyPackageDialogFragment = BuyPackageDialogFragment()
            // With no current activity the click does nothing.
            val act: AppCompatActivity = (App.getInstance().currentActivity ?: return@setOnClickListener)
            // The dialog is only shown on an activity that is not finishing.
            if (!act.isFinishing)
                buyPackageDialogFragment.show(act.supportFragmentManager, "BuyPackageDialogFragment")
        }
    }

    /**
     * Public, so a caller can refresh the box. Each call may send a new request. The setting
     * defaults to true, so the request is made whenever the flag has never been stored.
     */
    fun init () {
        if (SettingHelper.getBoolean(context, SettingHelper.FREEMIUM_USER, true))
            getFreemiumItemUserUsage()
        else
            findViewById<ConstraintLayout>(R.id.freemium_box_layout).visibility = View.GONE
    }
}
