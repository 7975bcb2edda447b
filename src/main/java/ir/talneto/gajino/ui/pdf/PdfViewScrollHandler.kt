/*
 * A draggable scroll handle for a PDFView. setupLayout sizes it, styles it and adds it to the
 * PDFView. After that the PDFView moves the handle through setScroll, and dragging the handle
 * moves the document back through setPositionOffset. Position is tracked on the swipe axis only: y
 * when vertical, x otherwise. relativeHandlerMiddle and currentPos are shared by setPosition,
 * calculateMiddle and onTouchEvent. setupLayout must run before any other method, because pdfView
 * is lateinit.
 */
package ir.talneto.gajino.ui.pdf

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import com.github.barteksc.pdfviewer.util.Util

import ir.talneto.gajino.R
import ir.talneto.gajino.util.Shadow

class PdfViewScrollHandler(context: Context?) : RelativeLayout(context), ScrollHandle {
    private val hidePageScrollerRunnable: Runnable = Runnable { this.hide() }
    private val textView: TextView = TextView(context)
    private lateinit var pdfView: PDFView
    /**
     * Recomputed by calculateMiddle after every move. setPosition subtracts it from the next
     * position, and applyPdfEvent uses it as the numerator of the document offset.
     */
    private var relativeHandlerMiddle = 0f
    /**
     * The gap between the touch's raw coordinate and the handle's edge at ACTION_DOWN. Dragging
     * then keeps the same grab point instead of jumping the edge to the finger.
     */
    private var currentPos = 0f
    internal var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Moves the handle to the finger minus the grab gap. It then passes relativeHandlerMiddle
     * divided by this handle's own height or width as the document offset.
     */
    private fun applyPdfEvent(event: MotionEvent) {
        if (pdfView.isSwipeVertical) {
            setPosition(event.rawY - currentPos + relativeHandlerMiddle)
            pdfView.setPositionOffset(relativeHandlerMiddle / height, false)
        } else {
            setPosition(event.rawX - currentPos + relativeHandlerMiddle)
            pdfView.setPositionOffset(relativeHandlerMiddle / width, false)
        }
    }

    private fun calculateMiddle() {
        val pos: Float
        val viewSize: Float
        val pdfViewSize: Int
        if (pdfView.isSwipeVertical) {
            pos = y
            viewSize = height.toFloat()
            pdfViewSize = pdfView.height
        } else {
            pos = x
            viewSize = width.toFloat()
            pdfViewSize = pdfView.width
        }
        // Example (vertical): y=100, previous middle 0, pdfView height 1000, handle height 30
        // gives (100+0)/1000*30 = 3.
        relativeHandlerMiddle = (pos + relativeHandlerMiddle) / pdfViewSize * viewSize
    }

    /**
     * Besides checking, it makes the PDFView and its second child visible. It returns true only if
     * there are pages and the document does not fit the view.
     */
    private fun isPdfViewReady(): Boolean {
        pdfView.visibility = VISIBLE
        pdfView.getChildAt(1).visibility = VISIBLE
        return pdfView.pageCount > 0 && !pdfView.documentFitsView()
    }

    private fun setPosition(position: Float) {
        var pos = position
        // Non-finite input leaves the handle where it was.
        if (pos.isInfinite() || pos.isNaN()) {
            return
        }
        val pdfViewSize = if (pdfView.isSwipeVertical) {
            pdfView.height.toFloat()
        } else {
            pdfView.width.toFloat()
        }
        pos -= relativeHandlerMiddle

        // Keep the handle inside the bounds of the pdf view
        if (pos < 0) {
            pos = 0f
        } else if (pos > pdfViewSize - Util.getDP(context,40)) {
            pos = pdfViewSize - Util.getDP(context,if (pdfView.isSwipeVertical) 30 else 40)
        }

        if (pdfView.isSwipeVertical) {
            y = pos
        } else {
            x = pos
        }
        // Must follow the move, so the next setPosition subtracts an up-to-date middle.
        calculateMiddle()
        invalidate()
    }

    init {
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(16f)
        relativeHandlerMiddle = 0f
    }

    override fun destroyLayout() {
        pdfView.visibility = GONE
        pdfView.getChildAt(1).visibility = GONE
    }

    override fun hide() {
        animate().alpha(0f).start()
        val secondChild = pdfView.getChildAt(1)
        // When the fade ends, alpha is reset to 1 and visibility set to INVISIBLE, so later code
        // only has to toggle visibility.
        secondChild.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                alpha = 1f
                secondChild.alpha = 1f
                visibility = INVISIBLE
                secondChild.visibility = INVISIBLE
            }
        }).start()
    }

    override fun hideDelayed() {
        // ACTION_DOWN and setScroll cancel this pending hide if the handle is still in use.
        handler.postDelayed(hidePageScrollerRunnable, 1000)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // If the document is not ready, the touch is left to RelativeLayout.
        if (!isPdfViewReady()) {
            return super.onTouchEvent(event)
        }
        // A null event throws here once the view is ready.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                pdfView.stopFling()
                handler.removeCallbacks(hidePageScrollerRunnable)

                currentPos = if (pdfView.isSwipeVertical) event.rawY - y else event.rawX - x

                applyPdfEvent(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                applyPdfEvent(event)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                hideDelayed()
                // On release or cancel, hiding is scheduled one second out and the document snaps
                // to a page.
                pdfView.performPageSnap()
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    override fun setScroll(position: Float) {
        // If not yet shown it calls show(). Otherwise it keeps the views visible and cancels any
        // pending hide.
        if (!shown()) {
            show()
        } else {
            pdfView.visibility = VISIBLE
            pdfView.getChildAt(1).visibility = VISIBLE
            handler.removeCallbacks(hidePageScrollerRunnable)
        }
        // position is a fraction of the PDFView extent, e.g. 0.5 with height 1000 gives 500.
        setPosition((if (pdfView.isSwipeVertical) pdfView.height else pdfView.width) * position)
    }

    override fun setupLayout(pdfView: PDFView) {
        this.pdfView = pdfView

        val align: Int
        val width: Int
        val height: Int
        val background: Drawable?

        if (pdfView.isSwipeVertical) {
            // Sizes are in dp: 30x30 at the right edge for vertical swiping, 40 wide by 65 tall at
            // the bottom otherwise.
            width = 30
            height = 30
            align = ALIGN_PARENT_RIGHT
            background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_right)
        } else {
            width = 40
            height = 65
            align = ALIGN_PARENT_BOTTOM
            background = ContextCompat.getDrawable(context, R.drawable.default_scroll_handle_bottom)
        }

        setBackground(background)

        val layoutParams = LayoutParams(Util.getDP(context,width), Util.getDP(context,height))
        layoutParams.setMargins(0, 0, 0, 0)

        val textViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textViewLayoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE)

        addView(textView, textViewLayoutParams)

        layoutParams.addRule(align)
        pdfView.addView(this, layoutParams)
        textView.typeface = ResourcesCompat.getFont(context,R.font.iran_sans_dn_bold)
        textView.text = ""
        // Runs after setBackground, so its background setup on this view is applied last.
        Shadow().setCornerRadius(15).setBackgroundColor(context, R.color.Razzmatazz)
            .setAsBackgroundOf(this)
    }

    override fun show() {
        pdfView.visibility = VISIBLE
        pdfView.getChildAt(1).visibility = VISIBLE
    }

    override fun shown(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Page numbers are ignored, so textView keeps the empty text set in setupLayout.
     */
    override fun setPageNum(pageNum: Int) {}
}
