/*
 * Lists receipt strings, with one text view per row. addReceipt appends to the same list the
 * adapter reads from and then refreshes every row. A null list is shown as an empty list, but
 * adding and binding both need the list to be non-null.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.synolio.karabama.services.R

class ReceiptAdapter(private val receipts: MutableList<String>?) :
    RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder>() {

    fun addReceipt(receipt: String) {
        receipts!!.add(receipt)
        // This rebinds every visible row, not only the new receipt.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        holder.bind(receipts!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_order_details_receipt, parent, false)
        return ReceiptViewHolder(view)
    }

    override fun getItemCount(): Int {
        return receipts?.size ?: 0
    }

    inner class ReceiptViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val receiptText: TextView

        init {
            receiptText = itemView.findViewById(R.id.row_order_details_receiptTV)
        }

        fun bind(receipt: String) {
            receiptText.text = receipt
        }
    }
}
