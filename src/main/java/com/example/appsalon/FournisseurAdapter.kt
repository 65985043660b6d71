/*
 * Holds a private copy of the filtered suppliers and draws each one as a row. The row shows the
 * name, then the city and priority, then a five-star rating followed by the status. A tap passes
 * the row's supplier to the listener set by the screen.
 */
package com.example.appsalon

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.appsalon.data.Fournisseur
import com.example.appsalon.databinding.ItemFournisseurBinding

class FournisseurAdapter : RecyclerView.Adapter<FournisseurAdapter.FournisseurViewHolder>() {

    private val items = mutableListOf<Fournisseur>()
    private var onItemClick: ((Fournisseur) -> Unit)? = null

    fun submitList(newItems: List<Fournisseur>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is replaced without diffing, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Fournisseur) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FournisseurViewHolder {
        val binding = ItemFournisseurBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FournisseurViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FournisseurViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is read at click time, so setting it after rows are bound still works; the
        // lambda captures this row's item.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    class FournisseurViewHolder(private val binding: ItemFournisseurBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Fournisseur) {
            binding.textName.text = item.nom.ifBlank { "-" }
            binding.textMeta.text = "${item.ville.ifBlank { "Ville n/a" }} · ${item.priorite.ifBlank { "Priorite n/a" }}"
            binding.textStatus.text = "${stars(item.note)}  ${item.statut.ifBlank { "Statut n/a" }}"
        }

        private fun stars(value: Int): String {
            // Clamped so the counts stay in range: note 3 gives ★★★☆☆, 7 gives five filled stars,
            // and -1 gives five empty ones.
            val safe = value.coerceIn(0, 5)
            return buildString {
                repeat(safe) { append("★") }
                repeat(5 - safe) { append("☆") }
            }
        }
    }
}
