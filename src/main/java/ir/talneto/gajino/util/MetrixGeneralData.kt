/*
 * Builds a small attribute map from the stored user grade and a readable device name, and sends it
 * with a Metrix event. The event slug is chosen by build flavor. Each event creates a fresh
 * MetrixGeneralData to build its map.
 */
package ir.talneto.gajino.util

import android.content.Context
import android.os.Build
import android.text.TextUtils

import ir.talneto.gajino.BuildConfig
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper
import ir.metrix.Metrix

class MetrixGeneralData {

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // If the model string already begins with the manufacturer, the manufacturer is not added
        // again.
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    /**
     * Uppercases the first letter after the start or after whitespace. Non-letters do not clear
     * the flag, so "1plus one" becomes "1Plus One".
     */
    private fun capitalize(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        val arr = str.toCharArray()
        var capitalizeNext = true
        var phrase = ""
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase += c
        }
        return phrase
    }

    fun getMetrixGeneralData(context: Context): Map<String, String> {
        val grade =
            SettingHelper.getString(context, SettingHelper.USER_GRADE, "")
        return HashMap<String, String>().apply {
            put("user grade", grade)
            put("device name", getDeviceName())
        }
    }

    fun sendEventForMetrix(
        cafeBazaarSlug: String,
        googlePlaySlug: String,
        context: Context
    ) {
        // Events are sent only for the "cafebazaar" and "googleplay" flavors; any other flavor
        // sends nothing.
        if (BuildConfig.FLAVOR == "cafebazaar") {
            Metrix.newEvent(
                cafeBazaarSlug,
                MetrixGeneralData().getMetrixGeneralData(context)
            )
        } else if (BuildConfig.FLAVOR == "googleplay") {
            Metrix.newEvent(
                googlePlaySlug,
                MetrixGeneralData().getMetrixGeneralData(context)
            )
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(): MetrixGeneralData = MetrixGeneralData()
    }
}
