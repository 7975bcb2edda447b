/*
 * Holds a title and its text as one immutable value.
 */
package ir.talneto.gajino.model.data.dto

data class WalletTermsAndCondition(val title: String , val text:String)
