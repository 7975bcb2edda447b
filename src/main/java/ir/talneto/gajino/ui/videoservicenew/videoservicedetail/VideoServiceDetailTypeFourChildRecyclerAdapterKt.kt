/*
 * Sets the selected or unselected look of a subject row: its background, the colors of the title
 * and optional time text, and the tint of the arrow. Each call sets every one of these views, so
 * either state fully replaces the other, which lets recycled rows be restyled safely. The shorter
 * overload passes null for the time text. Java callers reach both functions through the class name
 * set here.
 */
@file:JvmName("VideoServiceDetailTypeFourChildRecyclerAdapterKt")

package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ir.talneto.gajino.R

// Applies the selected or unselected look (background and colors) to a subject row
fun applySelectionStyle(
    selected: Boolean,
    layoutSubject: View,
    arrowImg: ImageView,
    txtTitleSubject: TextView,
    videoTime: TextView?,
    context: Context
) {
    // Both branches set the same properties, so no style from an earlier call can remain.
    if (selected) {
        layoutSubject.setBackgroundResource(
            R.drawable.bg_detail_subject
        )

        txtTitleSubject.setTextColor(
            context.resources.getColor(
                R.color.selected_video
            )
        )
        // The safe call skips the time text when it is null, which is what the overload without
        // videoTime passes.
        videoTime?.setTextColor(context.resources.getColor(R.color.selected_video))
        // A color filter tints the arrow image instead of replacing it.
        arrowImg.setColorFilter(context.resources.getColor(R.color.selected_video))
    } else {
        // A plain color is set here, which replaces the selected-state drawable background.
        layoutSubject.setBackgroundColor(
            context.resources.getColor(
                R.color.white
            )
        )
        txtTitleSubject.setTextColor(
            context.resources.getColor(
                R.color.textSecondary
            )
        )
        videoTime?.setTextColor(context.resources.getColor(R.color.textSecondary))
        arrowImg.setColorFilter(context.resources.getColor(R.color.textSecondary))
    }

}

// Same look for subject rows that show no video time
fun applySelectionStyle(
    selected: Boolean,
    layoutSubject: View,
    arrowImg: ImageView,
    txtTitleSubject: TextView,
    context: Context
) = applySelectionStyle(selected, layoutSubject, arrowImg, txtTitleSubject, null, context)
