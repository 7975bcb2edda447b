/*
 * Holds app settings as one immutable value: one integer count, many URL and text strings, and
 * three boolean flags.
 */
package ir.talneto.gajino.model.data.dto

/**
 * As a data class it gets field-based equals, hashCode, toString and copy, so changed settings
 * come from copy rather than mutation.
 */
data class AppSetting(
    val allowFreemuimCount: Int,
    val contactUsChatBaseUrl: String,
    val deskHelpUrl: String,
    val selfExamHelpUrl: String,
    val notebookHelpUrl: String,
    val libraryHelpUrl: String,
    val profileHelpUrl: String,
    val customerReference: String,
    val baseUrl: String,
    val customerReferenceBannerLinkUrl: String,
    val purchasePackage: String,
    val noPackage: String,
    val successPackage: String,
    val expirePackage: String,
    val isHasRate: Boolean,
    val isEnableRateShow: Boolean,
    val webViewVideoCourseUrl: String,
    val AddTracingforUser: Boolean
)
