/*
 * Data Binding adapters that map layout attributes onto views. VideoFeedbackView gets two-way
 * bindings: a setter pushes the bound value in, a listener adapter reports user changes through
 * InverseBindingListener.onChange, and a getter lets the binding read the new value back.
 */
package ir.talneto.gajino.ui

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ir.talneto.gajino.R
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.RoundedCornersTransform
import ir.talneto.gajino.util.UiUtil
import ir.talneto.gajino.widget.VideoFeedbackView

/**
 * A null receiver makes this a no-op.
 */
@BindingAdapter("isVisible")
fun View?.setIsVisible(value: Boolean) {
    this?.let {
        this.isVisible = value
    }
}

@BindingAdapter("mAdapter")
fun RecyclerView?.setMAdapter(adapter: RecyclerView.Adapter<*>?) {
    this?.let {
        this.adapter = adapter
    }
}

/**
 * Only views inside a LinearLayout take the weight; other layout params are left untouched.
 * Assigning layoutParams again makes the view relayout.
 */
@BindingAdapter("android:layout_weight")
fun setLayoutWeight(view: View, weight: Float) {
    val layoutParams = view.layoutParams
    if (layoutParams is LinearLayout.LayoutParams) {
        layoutParams.weight = weight
        view.layoutParams = layoutParams
    }
}

/**
 * A toast appears each time the binding passes a message that is not blank after trimming; null or
 * "  " shows nothing.
 */
@BindingAdapter("mToastMessage")
fun setMToastMessage(view: View, oldMessage: String?, message: String?) {
    if (view.context == null)
        return

    message?.let {
        if (message.trim { it <= ' ' }.isNotEmpty()) {
            CommonUtils.showCustomToast(view.context, message)
        }
    }
}

/**
 * A null listener clears the button's click handler.
 */
@BindingAdapter("onButtonClickListener")
fun setOnButtonClickListener(feedbackView: VideoFeedbackView, listener: View.OnClickListener?) {
    listener?.let {
        feedbackView.mFeedbackButton.setOnClickListener(it)
    } ?: feedbackView.mFeedbackButton.setOnClickListener(null)
}

@BindingAdapter("onModeChangeListener")
fun setOnModeChangeListener(feedbackView: VideoFeedbackView, listener: VideoFeedbackView.OnModeChangeListener?) {
    feedbackView.setOnModeChangeListener(listener)
    if (listener == null) {
        feedbackView.setOnModeChangeListener(null)
    }
}

/**
 * Calls selectAnswer once per id. A null or empty list makes no call.
 */
@BindingAdapter("selectedAnswers")
fun setSelectedAnswers(feedbackView: VideoFeedbackView, feedbackAnsList: ArrayList<Int>?) {
    feedbackAnsList?.let {
        if (it.isNotEmpty()) {
            it.forEach { feedbackView.selectAnswer(it) }
        }
    }
}

@InverseBindingAdapter(attribute = "selectedAnswers")
fun getSelectedAnswers(feedbackView: VideoFeedbackView): ArrayList<Int> = feedbackView.getSelectedAnswers()

/**
 * Paired with getSelectedAnswers: after the view reports a change, the binding reads the list
 * back.
 */
@BindingAdapter("app:selectedAnswersAttrChanged")
fun setSelectedAnswerChanged(feedbackView: VideoFeedbackView, attrChange: InverseBindingListener) {
    feedbackView.setOnSelectedAnswerChanged { attrChange.onChange() }
}

@BindingAdapter("selectedEmoji")
fun setSelectedEmoji(feedbackView: VideoFeedbackView, emojiId: Int) {
    feedbackView.selectEmoji(emojiId)
}

/**
 * Paired with getSelectedEmoji for two-way binding of the emoji id.
 */
@BindingAdapter("app:selectedEmojiAttrChanged")
fun setSelectedEmojiListener(feedbackView: VideoFeedbackView, attrChange: InverseBindingListener) {
    feedbackView.setOnSelectedEmojiChange { attrChange.onChange() }
}

@InverseBindingAdapter(attribute = "selectedEmoji")
fun getSelectedEmoji(feedbackView: VideoFeedbackView): Int = feedbackView.getSelectedEmoji()

/**
 * Wraps the listener so repeated taps within OnSingleClickListener's interval are dropped; null
 * removes the handler.
 */
@BindingAdapter("onSingleClick")
fun View.setOnSingleClickListener(listener: View.OnClickListener?) {
    listener?.let {
        setOnClickListener(OnSingleClickListener(it))
    } ?: setOnClickListener(null)
}

/**
 * Loads the URL with 6 dp rounded corners and shows the placeholder while loading. A null or blank
 * URL leaves the current image as it is.
 */
@BindingAdapter("srcFromURL")
fun setSrcFromURL(view: AppCompatImageView, url: String?) {
    if (view.context == null)
        return

    url?.let {
        if (url.trim { it <= ' ' }.isNotEmpty()) {
            val radius = UiUtil.dpToPx(6)
            val transformation = RoundedCornersTransform(radius, 0)
            Picasso.get().load(url)
                .placeholder(R.drawable.placeholder)
                .transform(transformation)
                .into(view)
        }
    }
}
