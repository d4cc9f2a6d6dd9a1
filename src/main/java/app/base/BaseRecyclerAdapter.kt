/*
 * Subclasses supply a BaseViewHolder whose bind draws one item, and onBindViewHolder binds it and
 * wires the click and touch listeners. items is the one store that counts, positions and clicks
 * all read. Every change therefore goes through setItems, clear or removeItemAt, which also notify
 * the view.
 */
package app.base

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The list adapter every row list extends: it keeps the items, binds each one through its
 * BaseViewHolder and passes row clicks and touches to the listeners set on it.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseRecyclerAdapter<T>.BaseViewHolder>() {

    val items: MutableList<T> = ArrayList()

    /**
     * Renamed for Java because the property setter would have the same JVM signature as the
     * setItemClickListener function below.
     */
    @set:JvmName("assignItemClickListener")
    var itemClickListener: ItemClickListener<in T>? = null

    private var touchListener: View.OnTouchListener? = null

    /**
     * With replace the list is emptied first; the given list is copied, so it may be [items] itself.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>?, replace: Boolean = false) {
        // A null list counts as empty, so setItems(null, true) only clears the list.
        val newItems = list?.toList() ?: emptyList()
        if (replace) items.clear()
        items.addAll(newItems)
        // Adding without replace still redraws every row.
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>?, replace: Boolean = false) = setItems(list, replace)

    fun updateItems(list: List<T>?, replace: Boolean) = setItems(list, replace)

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun clearItems() = clear()

    open fun removeItemAt(position: Int) {
        // An out-of-range position, such as -1, is ignored.
        if (!isValidPosition(position)) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeAt(position: Int) = removeItemAt(position)

    fun isValidPosition(position: Int) = position >= 0 && position < items.size

    fun setItemClickListener(listener: ItemClickListener<in T>?) {
        itemClickListener = listener
    }

    fun setOnItemClickListener(listener: ItemClickListener<in T>?) = setItemClickListener(listener)

    fun setOnTouchListener(listener: View.OnTouchListener?) {
        touchListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener is checked at bind time, so a listener set after rows were bound reaches
        // only rows bound later.
        if (itemClickListener != null) {
            // The position is read at click time, so a row moved since binding reports its new one.
            holder.itemView.setOnClickListener { view ->
                val current = holder.bindingAdapterPosition
                // bindingAdapterPosition is -1 while the row is being removed, so clicks in that
                // moment are dropped.
                if (isValidPosition(current)) itemClickListener?.onItemClick(view, items[current], current)
            }
        }
        touchListener?.let { holder.itemView.setOnTouchListener(it) }
    }

    /**
     * Inner, so bind can take the adapter's T.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    interface ItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    interface OnItemClickListener<T> : ItemClickListener<T>
}
