// Stand-in for takusemba's Spotlight (not served here): only the members the app calls.
package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

/** One highlighted spot: the hole [shape] around [anchor], and an [overlay] view shown over the spotlight. */
class Target private constructor(val anchor: View?, val shape: Shape, val overlay: View?) {

    class Builder {
        private var anchor: View? = null
        private var shape: Shape = Circle(100f)
        private var overlay: View? = null

        fun setAnchor(view: View): Builder = apply { anchor = view }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun build(): Target = Target(anchor, shape, overlay)
    }
}
