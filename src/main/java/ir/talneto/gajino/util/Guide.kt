/*
 * Runs a step-by-step on-screen guide: an intro dialog, then a steps dialog that moves a
 * rectangular spotlight from one view to the next. The caller passes a step count, parallel lists
 * of titles and texts, and the views to highlight. create shows the intro, and its start button
 * calls showGuideSteps, which builds the steps dialog and wires its buttons. showNextStep and the
 * previous handler move a step counter and a view index in lockstep, then call addFocus. addFocus
 * waits for the target view's layout, places a Spotlight over it, sets the dialog's gravity and
 * shows the dialog. The dialog, the spotlight, the scroll view and the scroll offset live in
 * companion fields shared by all these calls.
 */
package ir.talneto.gajino.util

import android.animation.TimeInterpolator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

import ir.talneto.gajino.R

import kotlin.jvm.internal.Ref

class Guide {

    /**
     * Spotlight shape that draws a fixed rounded rectangle in the overlay's coordinates; its
     * duration and interpolator default to the library's Circle values.
     */
    class Rectangle(private val rect: RectF, override val duration: Long = Circle.DEFAULT_DURATION,
                    override val interpolator: TimeInterpolator = Circle.DEFAULT_INTERPOLATOR) : Shape {
        override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
            // The anchor point and the animation value are ignored, so the hole is drawn at the
            // same place and size on every frame, with a 15-pixel corner radius.
            canvas.drawRoundRect(rect, 15F, 15F, paint)
        }
    }

    companion object
    {
        // Set by addFocus for each focused view; the dialog handlers call finish on it before
        // refocusing or closing, so it must be assigned before they run.
        lateinit var spotlight: Spotlight
        // Built anew on each showGuideSteps call and read by addFocus to show the dialog and set
        // its gravity.
        lateinit var guideStepsDialog: Dialog
        var currentViewIndex = 0
        // Receives the first focused view's height on each showGuideSteps call and is never
        // cleared here.
        var viewHeights = ArrayList<Int>()
        // Looked up from the activity with the id nestedScrollView in showGuideSteps, so that
        // activity's layout must contain it.
        lateinit var nestedScrollView: NestedScrollView
        // Absolute vertical scroll offset: it starts at 30 and moves by 250 per step, so step n
        // scrolls to 30 + 250 × (n − 1), for example 530 on step 3.
        var scrollValue = 0


        // Each field is checked with isInitialized first, so calling this before any guide was
        // shown does nothing instead of throwing.
        fun hide(){
            if(::spotlight.isInitialized){
                spotlight.finish()
            }
            if(::guideStepsDialog.isInitialized){
                guideStepsDialog.dismiss()
            }
        }
        //show guide intro
        fun create(context: Context,activity: Activity,title:String,content:String?,totalSteps:Int,contentTitles:List<String>,contents:List<String>,viewsForFocus: List<View>) {
            // Intro dialog with a transparent background and no title bar; it can be cancelled,
            // and only its start button leads on to the steps.
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_guide)

            val titleTxt =dialog.findViewById<AppCompatTextView>(R.id.title_txt)
            val contentTxt = dialog.findViewById<AppCompatTextView>(R.id.context_txt)
            val startBtn = dialog.findViewById<AppCompatButton>(R.id.start_btn)
            titleTxt.text = title
            contentTxt.text = content
            startBtn.setOnClickListener(View.OnClickListener {
                // The intro is dismissed before the steps dialog is built, so the two never show
                // together.
                dialog.dismiss()

                // A step count of zero ends the guide here, which also keeps showGuideSteps from
                // dividing 100 by zero.
                if(totalSteps!=0){
                    showGuideSteps(context,activity,title,totalSteps,contentTitles,contents,viewsForFocus)
                }

            })
            dialog.show()

        }
        // Runs on each tap of the next button. It advances the shared index, step and scroll
        // offset, and updates the progress bar, the texts and the buttons. It then swaps the
        // spotlight for the next view.
        private fun showNextStep(currentViewIndex:Ref.IntRef,progressStep:Int,currentStep:Ref.IntRef,contents:List<String>,
                                 totalSteps:Int,contentTitles:List<String>,context:Context,activity:Activity,viewsForFocus: List<View>,view:View){
            // The view index and the step move together, so step n focuses viewsForFocus[n - 1].
            // Each list must hold at least totalSteps entries.
            currentViewIndex.element++
            scrollValue += 250
            nestedScrollView.scrollTo(0, scrollValue)
            val previousButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.previous_btn)
            previousButton.visibility = View.VISIBLE
            val progressBar = guideStepsDialog.findViewById<ProgressBar>(R.id.step_progressBar)
            // The progress is built up in equal whole-number parts: with 3 steps it goes 33, 66,
            // 99 and never reaches 100.
            progressBar.progress += progressStep

            ++currentStep.element
            val currentStepTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.current_step)
            currentStepTV.text = currentStep.element.toString()

            val contentTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.txt_content)
            contentTV.text = contents[currentStep.element - 1]

            // On the last step the next button is swapped for the ok button, so the step cannot
            // run past the end of the lists.
            if (currentStep.element == totalSteps) {
                val nextButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.next_btn)
                nextButton.visibility = View.GONE

                val okButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.ok_btn)
                okButton.visibility = View.VISIBLE
            }

            val titleTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.txt_title)
            titleTV.text = contentTitles[currentStep.element - 1]
            // The old spotlight is finished before addFocus creates the one for the new view.
            spotlight.finish()
            addFocus(context,activity,viewsForFocus[currentViewIndex.element])
        }
        //show guide steps
        fun showGuideSteps(context: Context,activity: Activity,title: String,totalSteps: Int,contentTitles:List<String>,contents:List<String>,viewsForFocus: List<View>){
            // The counters are Ref.IntRef so that the button lambdas and showNextStep share and
            // change the same values across taps.
            val currentStep = Ref.IntRef()
            currentStep.element = 1
            // Integer division: 100 / 3 gives 33 and 100 / 7 gives 14. A step count of zero throws
            // here, and create never calls this with zero.
            val progressStep = 100 / totalSteps
            val currentViewIndex = Ref.IntRef()
            // The scroll offset is reset to 30 on each new guide, so earlier runs do not shift the
            // positions.
            scrollValue = 30
            nestedScrollView = (activity.findViewById(R.id.nestedScrollView) as NestedScrollView)
            nestedScrollView.scrollTo(0, scrollValue)

            guideStepsDialog = Dialog(context)
            guideStepsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = guideStepsDialog.window
            // The dim is cleared so that the spotlight overlay does the darkening and the
            // highlighted view stays visible beside the dialog.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            guideStepsDialog.setCancelable(true)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            guideStepsDialog.setContentView(R.layout.dialog_guide_steps)
            val titleTV = guideStepsDialog.findViewById(R.id.txt_title) as AppCompatTextView
            val contentTV = guideStepsDialog.findViewById(R.id.txt_content) as AppCompatTextView
            val currentStepTV = guideStepsDialog.findViewById(R.id.current_step) as AppCompatTextView
            val totalStepTV = guideStepsDialog.findViewById(R.id.total_step) as AppCompatTextView
            val progressBar = guideStepsDialog.findViewById(R.id.step_progressBar) as ProgressBar

            // Step 1 shows the first entry of each list, so the lists must not be empty.
            titleTV.text = contentTitles[currentStep.element-1]
            contentTV.text = contents[currentStep.element-1]
            currentStepTV.text = currentStep.element.toString()
            totalStepTV.text = totalSteps.toString()
            progressBar.progress = progressStep

            // With a single step, next and previous are hidden and only ok remains, since there is
            // nowhere to move.
            if(totalSteps == 1){
                val nextButton =guideStepsDialog.findViewById<AppCompatButton>(R.id.next_btn)
                nextButton.visibility = View.GONE

                val previousButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.previous_btn)
                previousButton.visibility = View.GONE

                val okButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.ok_btn)
                okButton.visibility = View.VISIBLE
            }
            if(currentStep.element==1){
                val previousButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.previous_btn)
                previousButton.visibility = View.GONE
            }


            // The first view is focused at index 0. The dialog is not shown here: addFocus shows
            // it once that view has been laid out.
            viewHeights.add(viewsForFocus[currentViewIndex.element].height)
            addFocus(context, activity, viewsForFocus[currentViewIndex.element])
            val nextButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.next_btn)

            nextButton.setOnClickListener({
                showNextStep(currentViewIndex,progressStep,currentStep,contents,totalSteps,contentTitles,context,activity,viewsForFocus,it)
            })
            val previousButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.previous_btn)

            previousButton.setOnClickListener(View.OnClickListener {

                // Mirrors showNextStep in reverse, moving the index, scroll offset, progress and
                // step back by one each. The previous button is hidden on step 1, so the index
                // does not go below 0 through it.
                currentViewIndex.element--
                scrollValue -= 250
                nestedScrollView.scrollTo(0, scrollValue)
                spotlight.finish()
                val nextButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.next_btn)
                // Going back from the last step restores next and hides ok, undoing the swap made
                // in showNextStep.
                nextButton.visibility = View.VISIBLE
                val okButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.ok_btn)
                okButton.visibility = View.GONE
                val progressBar = guideStepsDialog.findViewById<ProgressBar>(R.id.step_progressBar)
                progressBar.progress -= progressStep



                --currentStep.element
                val currentStepTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.current_step)
                currentStepTV.text = currentStep.element.toString()

                val contentTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.txt_content)
                contentTV.text = contents[currentStep.element - 1]

                if(currentStep.element==1){
                    val previousButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.previous_btn)
                    previousButton.visibility = View.GONE
                }
                val titleTV = guideStepsDialog.findViewById<AppCompatTextView>(R.id.txt_title)
                titleTV.text = contentTitles[currentStep.element - 1]
                addFocus(context,activity,viewsForFocus[currentViewIndex.element])

            })
            val okButton = guideStepsDialog.findViewById<AppCompatButton>(R.id.ok_btn)
            // Ok, the close icon and cancel all finish the spotlight before dismissing, so the
            // darkened overlay is cleared along with the dialog.
            okButton.setOnClickListener(View.OnClickListener
            {
                spotlight.finish()
                guideStepsDialog.dismiss()

            })

            val closeButton = guideStepsDialog.findViewById<AppCompatImageView>(R.id.close_img)
            closeButton.setOnClickListener(View.OnClickListener {
                spotlight.finish()
                guideStepsDialog.dismiss()
            })

            guideStepsDialog.setOnCancelListener(DialogInterface.OnCancelListener {
                spotlight.finish()
                guideStepsDialog.dismiss()
            })
        }


        //detect center position
        fun getCenterScreenPosition(context: Context?): Point? {
            // The screen size is halved in place: a 1080×1920 screen gives (540, 960). A null
            // context throws at the !! before any work is done.
            val screenSize: Point = getScreenSize(context!!)
            screenSize.x = screenSize.x / 2
            screenSize.y = screenSize.y / 2
            return screenSize
        }
        private fun getScreenSize(context: Context): Point {
            val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = windowManager.getDefaultDisplay()
            val screenSize = Point()
            // Fills the point with the default display's size in pixels.
            display.getSize(screenSize)
            return screenSize
        }

        //add focus
        private fun addFocus(context: Context,activity: Activity,view:View) {


            // Context must be an Activity, or this cast throws. Each call replaces the previous
            // full-screen overlay on top of the activity content, and it serves as the spotlight
            // container.
            val parent = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
            // Only one tagged overlay is kept in the content view, since any earlier one is
            // removed before the new one is added.
            parent.findViewWithTag<View>("guide_overlay")?.let { parent.removeView(it) }
            val overlay = FrameLayout(context)
            overlay.tag = "guide_overlay"

            overlay.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            parent.addView(overlay)

            // The placement needs the view's final position on screen, so it is deferred until the
            // view tree has laid out.
            view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout(){

                            // Get rid of our listener and make sure that our changes are only
                            // run once
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // The listener removes itself on its first call, so one addFocus
                                // call places the spotlight at most once from this listener.
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            } else {
                                @Suppress("DEPRECATION")
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                            // If the view is laid out and no new layout is pending, its position
                            // is read now; otherwise the work waits for the view's next layout
                            // change in the else branch.
                            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                                val tv = TypedValue()
                                var actionBarHeight = 0
                                // actionBarSize is resolved from the theme; if the theme does not
                                // define it, the height stays 0 and no shift is applied.
                                if (context.theme.resolveAttribute(
                                                android.R.attr.actionBarSize,
                                                tv,
                                                true
                                        )
                                ) {
                                    actionBarHeight =
                                            TypedValue.complexToDimensionPixelSize(
                                                    tv.data,
                                                    context.resources.displayMetrics
                                            )
                                }
                                val location = IntArray(2)
                                view.getLocationOnScreen(location)
                                // The top is moved up by half the action bar height: a view at y =
                                // 400 with a 112-pixel action bar gives a top of 344, and the
                                // rectangle spans 344 to 344 + height.
                                location[1] = location[1] - (actionBarHeight / 2)
                                val rectF = RectF(location[0]
                                        .toFloat(), location[1]
                                        .toFloat(), (location[0] + view.width)
                                        .toFloat(), (location[1] + view.height)
                                        .toFloat()
                                )

                                val centerScreen = getCenterScreenPosition(context)

                                val dialogWindow = guideStepsDialog.window
                                val lp = dialogWindow!!.attributes


                                val centerY: Float = rectF.centerY()

                                // The dialog goes to the half of the screen away from the
                                // highlight. On a 1920-pixel-tall screen the center is 960, so a
                                // highlight centered at 1200 sends the dialog to the top. A center
                                // at or above 960, including exactly 960, sends it to the bottom.
                                if(centerY > centerScreen!!.y )
                                {
                                    lp.gravity = Gravity.TOP
                                }
                                else
                                {
                                    lp.gravity = Gravity.BOTTOM
                                }

                                // The modified attributes are assigned back to the window so the
                                // new gravity takes effect.
                                dialogWindow!!.attributes = lp

                                val markerLayout = FrameLayout(context)
                                // inflate with a root returns that root, so targetOverlay is
                                // markerLayout holding the inflated target layout.
                                val targetOverlay =
                                        activity.layoutInflater.inflate(R.layout.layout_target, markerLayout)

                                //  create a target
                                val target = Target.Builder()
                                        .setAnchor(view)
                                        .setShape(
                                                Rectangle(
                                                        rectF
                                                )
                                        )
                                        .setOverlay(targetOverlay)
                                        .build()




                                // The new spotlight is assigned to the shared field before the
                                // dialog is shown, so by the time the dialog's buttons can be
                                // pressed the field holds a spotlight. It draws into the tagged
                                // overlay, with a 200 ms decelerating animation.
                                spotlight = Spotlight.Builder(activity)
                                        .setTargets(target)
                                        .setBackgroundColor(activity.resources.getColor(R.color.focus))
                                        .setAnimation(DecelerateInterpolator(1f))
                                        .setDuration(200L)
                                        .setContainer(overlay)
                                        .build()


                                // Starting the spotlight before showing the dialog puts the
                                // darkened overlay under the dialog window.
                                spotlight.start()

                                //Show guide
                                guideStepsDialog.show()

                            } else {
                                // Fallback for a view that is not yet laid out: it repeats the
                                // same measuring, gravity choice, spotlight setup and dialog show
                                // once the view's bounds are next set.
                                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                            v: View,
                                            left: Int,
                                            top: Int,
                                            right: Int,
                                            bottom: Int,
                                            oldLeft: Int,
                                            oldTop: Int,
                                            oldRight: Int,
                                            oldBottom: Int
                                    ) {
                                        // The listener removes itself first, so later layout
                                        // changes of the view do not build more spotlights.
                                        view.removeOnLayoutChangeListener(this)

                                        var tv = TypedValue()
                                        var actionBarHeight = 0
                                        if (context.theme.resolveAttribute(
                                                        android.R.attr.actionBarSize,
                                                        tv,
                                                        true
                                                )
                                        ) {
                                            actionBarHeight =
                                                    TypedValue.complexToDimensionPixelSize(
                                                            tv.data,
                                                            context.resources.displayMetrics
                                                    )
                                        }
                                        val location = IntArray(2)
                                        view.getLocationOnScreen(location)
                                        // Same half action bar shift as in the branch above, so
                                        // both paths place the rectangle the same way.
                                        location[1] = location[1] - (actionBarHeight / 2)
                                        val rectF = RectF(
                                                location[0]
                                                        .toFloat(), location[1]
                                                .toFloat(), (location[0] + view.width)
                                                .toFloat(), (location[1] + view.height)
                                                .toFloat()
                                        )

                                        val centerScreen = getCenterScreenPosition(context)

                                        val dialogWindow = guideStepsDialog.window

                                        val lp = dialogWindow!!.attributes

                                        val centerY: Float = rectF.centerY()

                                        // Same rule as above: a highlight below the screen's
                                        // middle moves the dialog to the top, and any other
                                        // highlight moves it to the bottom.
                                        if(centerY > centerScreen!!.y )
                                        {
                                            lp.gravity = Gravity.TOP
                                        }
                                        else
                                        {
                                            lp.gravity = Gravity.BOTTOM
                                        }

                                        dialogWindow!!.attributes = lp
                                        val markerLayout = FrameLayout(context)
                                        val targetOverlay = activity.layoutInflater.inflate(
                                            R.layout.layout_target, markerLayout)

                                        //  create a target
                                        val target = Target.Builder()
                                                .setAnchor(view)
                                                .setShape(
                                                        Rectangle(
                                                                rectF
                                                        )
                                                )
                                                .setOverlay(targetOverlay)
                                                .build()

                                        // The shared field is replaced here too, so the next,
                                        // previous and close handlers finish this spotlight.
                                        spotlight = Spotlight.Builder(activity)
                                                .setTargets(target)
                                                .setBackgroundColor(activity.resources.getColor(R.color.focus))
                                                .setAnimation(DecelerateInterpolator(1f))
                                                .setDuration(200L)
                                                .setContainer(overlay)
                                                .build()


                                        spotlight.start()
                                        //Show guide
                                        guideStepsDialog.show()




                                    }
                                })
                            }
                        }
                    })


        }

    }








}
