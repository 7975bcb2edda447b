@file:JvmName("VideoServiceDetailTypeFourRecyclerAdapterKt")

package ir.talneto.gajino.ui.videoservicenew.videoservicedetail

import androidx.appcompat.widget.AppCompatImageView
import ir.talneto.gajino.R
import net.cachapa.expandablelayout.ExpandableLayout

/**send that the expand will be true or false for show or hide the expandableLayout
 * send the expandableLayout that expand will do on it
 * send the image that change when  the expandableLayout hide or show
 */
fun expand(
    isExpandedValue : Boolean,
    expandedLayout : ExpandableLayout,
    imageView : AppCompatImageView
){
    // false collapses the layout and shows the down arrow; true expands it and shows the up arrow.
    if (!isExpandedValue) {
         expandedLayout.collapse()
         imageView.setImageResource(R.drawable.ic_baseline_arrow_down)
    }
    else {
        expandedLayout.expand()
        imageView.setImageResource(R.drawable.ic_baseline__arrow_up)
    }
}
