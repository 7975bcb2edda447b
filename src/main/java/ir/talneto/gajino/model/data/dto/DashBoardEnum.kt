/*
 * Link kinds, each carrying an Int code from 0 to 2 in value.
 */
package ir.talneto.gajino.model.data.dto

enum class DashBoardEnum(val value: Int) {
    None(0),
    InternalLink(1),
    ExternalLink(2)
}
