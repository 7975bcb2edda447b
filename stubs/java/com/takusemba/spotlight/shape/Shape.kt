// Stand-in for takusemba's Spotlight (not served here): only the members the app calls.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** The hole a target cuts into the spotlight's background. */
interface Shape {
    val duration: Long
    val interpolator: TimeInterpolator

    /**
     * Draws the hole with [paint], which clears what it covers.
     * @param point the centre of the target's anchor in the spotlight's coordinates
     * @param value how far the hole has opened, 0..1
     */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
