/*
 * View types keyed by a private integer; DEFAULT is the only constant.
 */
package ir.talneto.gajino.model.data.entity.video

enum class ExoViewType(private val type: Int) {
    DEFAULT(0),
}
