/*
 * Playback types keyed by an integer; getByValue returns the matching constant, or null for any
 * unknown value.
 */
package ir.talneto.gajino.model.data.entity.video

enum class ExoVideoTypes(val value: Int) {
    HLS(0),
    STREAM(1);

    companion object {
        /**
         * Cached once, because values() returns a new array on each call.
         */
        private val values = values()

        fun getByValue(value: Int): ExoVideoTypes? {
            return values.find { it.value == value }
        }
    }
}
