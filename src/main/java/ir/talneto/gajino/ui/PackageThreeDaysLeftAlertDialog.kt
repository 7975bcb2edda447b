/*
 * Shows a dialog with a buy button and a cancel button, and keeps the host activity's screen on
 * from attach until detach. Once it starts, the window is sized to 85% of the screen width, with
 * its height wrapping the content. Either button saves the THREE_DAYS_LEFT_PACKAGE setting as true
 * and then dismisses the dialog. Only the buy button first runs the listener passed to the
 * constructor.
 */
package ir.talneto.gajino.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import ir.talneto.gajino.R
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.talneto.gajino.util.CommonUtils

class PackageThreeDaysLeftAlertDialog(private val onBuyButtonClickListener: () -> Unit = {}) : DialogFragment() {
	override fun onAttach(context: Context) {
		super.onAttach(context)
		CommonUtils.addKeepScreenOnFlag(activity)
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		// The rounded background goes on the dialog's window, and the safe calls skip this step
		// when there is no dialog window.
		dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)

		return inflater.inflate(R.layout.dialog_package_three_days_left, container, false)
	}

	override fun onDetach() {
		super.onDetach()
		CommonUtils.clearKeepScreenOnFlag(activity)

	}


	override fun onStart() {
		super.onStart()
		val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
		val height = (resources.displayMetrics.heightPixels * 1.00).toInt()
		// Sizing happens in onStart, once the dialog window exists. For a screen 1080 pixels wide,
		// the width becomes 918 pixels.
		dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)

	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		CommonUtils.setCurrentAnalyticsScreen("PackageThreeDaysLeftDialog", PackageThreeDaysLeftAlertDialog::class.java)

		view.findViewById<Button>(R.id.buttonBuy).setOnClickListener {
			onBuyButtonClickListener()
			SettingHelper.putBoolean(requireActivity(), SettingHelper.THREE_DAYS_LEFT_PACKAGE, true)
			dismiss()
		}

		view.findViewById<Button>(R.id.buttonCancel).setOnClickListener {
			SettingHelper.putBoolean(requireActivity(), SettingHelper.THREE_DAYS_LEFT_PACKAGE, true)
			dismiss()
		}
	}
}
