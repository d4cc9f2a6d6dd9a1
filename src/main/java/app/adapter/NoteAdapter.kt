/*
 * Lists order notes, showing each OrderItem's text and date in a row. addNote appends to the same
 * list that the adapter reads from and then refreshes every row. A null list is shown as an empty
 * list, but addNote and binding both need the list to be non-null.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.note.OrderItem
import ir.synolio.karabama.services.R

class NoteAdapter(private val notes: MutableList<OrderItem>?) :
    RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

    fun addNote(note: OrderItem) {
        notes!!.add(note)
        // This rebinds every visible row, not only the appended one.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        // This is reached only when getItemCount is above 0, which needs a non-null list.
        holder.bind(notes!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_order_details_note, parent, false)
        return NoteViewHolder(view)
    }

    override fun getItemCount(): Int {
        return notes?.size ?: 0
    }

    inner class NoteViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val dateText: TextView
        private val noteText: TextView

        init {
            noteText = itemView.findViewById(R.id.row_order_details_noteTV)
            dateText = itemView.findViewById(R.id.row_order_details_dateTV)
        }

        fun bind(note: OrderItem) {
            noteText.text = note.text
            dateText.text = note.date
        }
    }
}
