/*
 * Lists the line items of an order, showing each OrderDetail as a single text of the form title,
 * equals sign, formatted price and currency name. The price is converted to a Double and formatted
 * by NetworkUtils.formatPrice. A null list is shown as an empty list.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.orderdetail.OrderDetail
import app.utils.NetworkUtils
import ir.synolio.karabama.services.R

class OrderItemAdapter(private val items: List<OrderDetail>?) :
    RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_order_details_item, parent, false)
        return OrderItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(items!![position])
    }

    inner class OrderItemViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val text: TextView
        /**
         * The label is built by string concatenation rather than from a string resource, so the
         * lint warning about this is suppressed.
         */
        @SuppressLint("SetTextI18n")
        fun bind(itemData: OrderDetail) {
            val formattedPrice = NetworkUtils.formatPrice(itemData.price.toDouble())
            val title = itemData.title
            // For example, if the title is "Repair" and formatPrice returns "1,000", the text is
            // "Repair = 1,000 " followed by the currency string and a trailing space.
            text.text = title + " = " + formattedPrice + " " + itemView.context.getString(R.string.currency) + " "
        }

        /**
         * Although this block comes after bind, it runs when the holder is constructed, so text is
         * set before any bind.
         */
        init {
            text = itemView.findViewById(R.id.row_order_details_itemTV)
        }
    }
}
