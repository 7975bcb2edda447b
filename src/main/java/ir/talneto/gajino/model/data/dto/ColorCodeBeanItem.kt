/*
 * Pairs a books CSV string with a color code string; neither may be null.
 */
package ir.talneto.gajino.model.data.dto

data class ColorCodeBeanItem(
    val booksCsv: String,
    val colorCode: String
)
