/*
 * Shows a list of ProduitLite rows, each with name, supplier and a meta line of USD price, MOQ and
 * a five-star rating. submitList replaces the whole list and redraws every row. Each bound row
 * forwards taps to the listener given to setOnItemClickListener, which is looked up at tap time,
 * so it may be set before or after the list is submitted.
 */
package com.example.appsalon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.appsalon.data.ProduitLite
import com.example.appsalon.databinding.ItemProductBinding

class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * Owned by the adapter: submitList copies the caller's elements in, so later changes to the
     * caller's list show only after another submit.
     */
    private val items = mutableListOf<ProduitLite>()
    private var onItemClick: ((ProduitLite) -> Unit)? = null

    fun submitList(newItems: List<ProduitLite>) {
        items.clear()
        items.addAll(newItems)
        // There is no diffing, so every visible row is rebound after each submit.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (ProduitLite) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The click handler captures this position's item and is replaced on each rebind. If no
        // listener was set, a tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    class ProductViewHolder(private val binding: ItemProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProduitLite) {
            // Blank text fields fall back to placeholders, so a row never shows an empty label.
            binding.textProductName.text = item.nom.ifBlank { "Produit" }
            binding.textProductSupplier.text = item.fournisseur.ifBlank { "Fournisseur n/a" }
            binding.textProductMeta.text =
                "Prix $: ${item.prixUsd.ifBlank { "-" }}" +
                    " | MOQ: ${item.moq.ifBlank { "-" }}" +
                    " | ${stars(item.note)}"
        }

        private fun stars(value: Int): String {
            // Clamping keeps the string at five symbols. For example, a note of 3 gives three
            // filled and two empty stars, 7 gives five filled, and -2 gives five empty.
            val safe = value.coerceIn(0, 5)
            val builder = StringBuilder()
            repeat(safe) { builder.append("\u2605") }
            repeat(5 - safe) { builder.append("\u2606") }
            return builder.toString()
        }
    }
}
