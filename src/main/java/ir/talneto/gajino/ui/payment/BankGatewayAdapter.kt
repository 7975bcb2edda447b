/*
 * Shows payment gateways as a list of logo rows. The selected gateway is highlighted, and every
 * other logo is shown in grayscale; if the selected gateway is inactive, every logo is grayscale.
 * The adapter holds the selected gateway, and each ViewHolder reads it when binding and again when
 * its logo finishes loading. A click stores the new selection, reports it through onItemSelected
 * and rebinds every row. The callback also receives the first default gateway that gets bound,
 * once.
 */
package ir.talneto.gajino.ui.payment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.GateWay
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.util.UiUtil

class BankGatewayAdapter(private val gateways: List<GateWay>, private val onItemSelected: (GateWay) -> Unit) :
    RecyclerView.Adapter<BankGatewayAdapter.ViewHolder>() {
    /**
     * This flag is shared by all holders. Once one row sets it, no other row with the default flag
     * reports again.
     */
    private var isChecked = false
    /**
     * Starts at the first gateway, so the list must hold at least one item or construction throws.
     */
    var selectedGateway: GateWay? = gateways[0]

    override fun getItemCount(): Int {
        return gateways.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(gateways[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_gateway,
                parent,
                false
            )
        )
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootLayout: ConstraintLayout = view.findViewById(R.id.rootLayout)
        internal val imageView: AppCompatImageView = view.findViewById(R.id.imageView)
        /**
         * Kept as a field because Picasso holds targets only weakly. Without this strong
         * reference, the anonymous target could be collected before the image arrives.
         */
        private var target: Target? = null

        fun onBind(gateWay: GateWay) {
            // A recycled holder cancels its earlier load, so an older gateway's logo cannot land
            // on this row.
            target?.let { Picasso.get().cancelRequest(it) }
            val newTarget = object : Target {
                override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {}

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        // The logo is gray unless this row is the selected gateway and that
                        // gateway is active. For example, if gateway 3 is selected and active, row
                        // 3 shows in color and row 5 in gray. If gateway 3 is inactive, every row
                        // is gray. The check runs when the bitmap arrives, so it uses the
                        // selection at that moment.
                        if (!(selectedGateway != null && gateWay.id == selectedGateway!!.id) || !selectedGateway!!.isActive)
                            imageView.setImageBitmap(UiUtil.toGrayscale(bitmap))
                        else
                            imageView.setImageBitmap(bitmap)
                    }
                }
            }
            target = newTarget
            Picasso.get().load(CommonUtils.getImageUrl(gateWay.imageURL)).into(newTarget)

            // Reports the default gateway to the callback without changing selectedGateway. It
            // fires at most once, and not after the user has chosen a gateway.
            if (gateWay.isDefault && !isChecked) {
                isChecked = true
                onItemSelected(gateWay)
                rootLayout.isSelected = (selectedGateway != null && gateWay.id == selectedGateway!!.id)
            }

            rootLayout.isSelected = (selectedGateway != null && gateWay.id == selectedGateway!!.id)

            rootLayout.setOnClickListener {
                selectedGateway = gateWay
                isChecked = true
                onItemSelected(gateWay)
                rootLayout.isSelected = (selectedGateway != null && gateWay.id == selectedGateway!!.id)
                // Rebinds all rows, so the previous selection loses its highlight and its logo is
                // reloaded in grayscale.
                notifyDataSetChanged()
            }
        }
    }
}
