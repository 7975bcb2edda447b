/*
 * Shows the package-needed dialog at 85% of the screen width with rounded corners. The Buy button
 * runs the callback passed to the constructor and then dismisses; Cancel only dismisses.
 */
package ir.talneto.gajino.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import ir.talneto.gajino.R
import ir.talneto.gajino.util.CommonUtils

/**
 * Tells the user that this content needs an active package. Buy runs the callback (the caller
 * opens the package list); both buttons dismiss.
 */
class PackageNeedAlertDialog(private val onBuyButtonClickListener: () -> Unit = {}) : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		dialog?.window?.setBackgroundDrawableResource(R.drawable.round_corner)
		return inflater.inflate(R.layout.dialog_package_need, container, false)
	}

	override fun onStart() {
		super.onStart()
		// On a screen 1080 px wide this gives 918 px, while the height follows the content.
		val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
		// This is set in onStart, each time the dialog starts, so the width follows the screen
		// width current at that moment.
		dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		CommonUtils.setCurrentAnalyticsScreen("PackageNeedDialog", PackageNeedAlertDialog::class.java)

		view.findViewById<Button>(R.id.buttonBuy).setOnClickListener {
			// The callback runs before dismiss, while the dialog is still attached.
			onBuyButtonClickListener()
			dismiss()
		}
		view.findViewById<Button>(R.id.buttonCancel).setOnClickListener { dismiss() }
	}
}
