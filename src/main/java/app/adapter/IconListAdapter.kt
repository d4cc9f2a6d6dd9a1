/*
 * Shows order items as icon-and-title rows and reports taps to a RowActionListener with the tapped
 * position and item. A null list is treated as empty.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orderlist.OrderItem
import app.ui.binding.RowAllowedActionBinding

class IconListAdapter(private val items: List<OrderItem>?, private val clickListener: RowActionListener<OrderItem>) : RecyclerView.Adapter<IconListAdapter.IconViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = RowAllowedActionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // items is non-null here, since a null list gives a count of 0 and no row is bound.
        holder.bind(items?.get(position))
    }

    override fun getItemCount() = items?.size ?: 0


    inner class IconViewHolder(private val binding: RowAllowedActionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read at tap time, and getOrNull turns an out-of-range position, such
            // as -1 for a row being removed, into a null item.
            itemView.setOnClickListener { view ->
                clickListener.onRowAction(view, bindingAdapterPosition, items?.getOrNull(bindingAdapterPosition))
            }
        }

        fun bind(item: OrderItem?) {
            if (item != null) {
                binding.actionText.text = item.title

                // An empty iconUri means the bundled drawable iconRes is used instead.
                if (item.iconUri.isEmpty()) {
                    binding.actionIcon.setImageResource(item.iconRes)
                } else {
                    binding.actionIcon.setImageURI(item.iconUri)
                }
            }
        }
    }

}
