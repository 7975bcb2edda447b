/*
 * Shows packages in a RecyclerView and reports taps on each row's edit icon. Rows are inflated
 * from item_change_package_list and bound through data binding. Taps go into a PublishSubject
 * exposed as editClickEvent, so only subscribers attached before a tap receive it.
 */
package ir.talneto.gajino.ui.profile.changepackage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.ItemChangePackageListBinding
import ir.talneto.gajino.model.data.dto.Package
import ir.talneto.gajino.util.Shadow
import ir.talneto.gajino.util.UiUtil

import java.util.ArrayList

class PackageListAdapter(private val packages: ArrayList<Package?>) :
    RecyclerView.Adapter<PackageListAdapter.PackageViewHolder>() {


    private val onEditClickSubject: PublishSubject<Package> = PublishSubject.create<Package>()
    /**
     * Exposes the subject only as an Observable, so outside code can subscribe but cannot emit.
     */
    val editClickEvent: Observable<Package> = onEditClickSubject


    override fun getItemCount(): Int {
        return packages.size
    }

    /**
     * The list type allows null entries, but this method unwraps with !!, so every shown position
     * must hold a package.
     */
    fun getItem(position: Int): Package {
        return packages[position]!!
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_change_package_list,
            parent,
            false
        )
        // The cast holds because the layout inflated above produces an
        // ItemChangePackageListBinding.
        val characterItemBinding: ItemChangePackageListBinding =
            binding as ItemChangePackageListBinding
        return PackageViewHolder(characterItemBinding)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }



    inner class PackageViewHolder(val binding: ItemChangePackageListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Styling runs once per holder rather than on every bind, because holders are reused
         * across positions. The progress bar gets corner radius 8 and the edit icon gets 40, both
         * in the same colour.
         */
        init {
            Shadow().setCornerRadius(8)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        binding.getRoot().context,
                        R.color.munsell
                    )
                ).setAsBackgroundOf(
                    binding.progressBar
                )

            Shadow().setCornerRadius(40)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        binding.getRoot().context,
                        R.color.munsell
                    )
                ).setAsBackgroundOf(
                    binding.imgEdit
                )

            UiUtil.setResponsiveSize(binding.root)
        }

        fun bind(entity: Package) {
            binding.setEntity(entity)
            val viewEdit: ImageView = binding.imgEdit
            viewEdit.setOnClickListener {
                // Reads the item by the holder's position at click time rather than capturing
                // entity, so a recycled holder reports the row it currently shows.
                val item: Package = getItem(adapterPosition)
                onEditClickSubject.onNext(item)
            }
        }
    }

}
