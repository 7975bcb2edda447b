/*
 * Loads remote images into an ImageView with Picasso, always passing the url through
 * CommonUtils.getImageUrl first. The overloads layer options onto the same request: a
 * rounded-corner transform, fit() resizing, or a tint applied once loading succeeds. When forceFit
 * is false, the forceFit overloads hand off to the simpler overload with the same remaining
 * arguments. RoundCornersTransform is the Picasso Transformation used by the radius overload.
 */
package ir.talneto.gajino.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class ImageLoader {
    companion object {
        fun load(url: String?, view: ImageView) {
            Picasso.get().load(CommonUtils.getImageUrl(url)).into(view)
        }

        fun load(url: String?, view: ImageView, topRadius: Float) {
            val transform = RoundCornersTransform(topRadius)
            Picasso.get().load(CommonUtils.getImageUrl(url)).transform(transform).into(view)
        }

        /**
         * With forceFit true, Picasso's fit() resizes the image to the view's measured bounds.
         */
        fun load(url: String?, view: ImageView, forceFit: Boolean) {
            if (forceFit) {
                Picasso.get().load(CommonUtils.getImageUrl(url)).fit().into(view)
            } else {
                load(url, view)
            }
        }

        fun load(url: String, view: ImageView, colorCode: String) {
            Picasso.get()
                .load(CommonUtils.getImageUrl(url))
                .into(view, object : Callback {
                    override fun onSuccess() {
                        // The tint runs only after a successful load, because view.drawable is the
                        // loaded image only at that point; a failed load is ignored and the view
                        // is left as it was.
                        DrawableCompat.setTint(view.drawable, UiUtil.formatColor(colorCode))
                    }

                    override fun onError(e: Exception) {
                    }
                })
        }

        fun load(url: String, view: ImageView, colorCode: String, forceFit: Boolean) {
            if (forceFit) {
                Picasso.get()
                    .load(CommonUtils.getImageUrl(url))
                    .fit()
                    .into(view, object : Callback {
                        override fun onSuccess() {
                            DrawableCompat.setTint(view.drawable, UiUtil.formatColor(colorCode))
                        }

                        override fun onError(e: Exception) {
                        }
                    })
            } else {
                load(url, view, colorCode)
            }
        }
    }

    class RoundCornersTransform(private val radiusInPx: Float) :
        Transformation {
        override fun transform(source: Bitmap): Bitmap {
            // The new bitmap has the same size and config as the source, and only the rounded
            // rectangle is painted onto it.
            val output: Bitmap = Bitmap.createBitmap(source.width, source.height, source.config)
            val canvas: Canvas = Canvas(output)
            val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // CLAMP tiling with no shader matrix maps each source pixel to the same position, so
            // the rectangle shows the matching region of the source.
            val shader: Shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            // 14% of the width is cut from each side; for a 200px-wide source, offset is 28 and
            // the rectangle spans x 28..172 over the full height.
            val offset: Float = source.width * 14f / 100
            val rect: RectF = RectF(offset, 0f, source.width - offset, source.height.toFloat())
            canvas.drawRoundRect(rect, radiusInPx, radiusInPx, paint)
            // Picasso expects a transformation that returns a new bitmap to recycle the source, so
            // the source must not be used after this.
            source.recycle()
            return output
        }

        /**
         * Picasso uses this key to tell transformed results apart in its cache.
         */
        override fun key(): String = "round_corners"
    }
}
