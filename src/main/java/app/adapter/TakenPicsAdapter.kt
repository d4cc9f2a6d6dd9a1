/*
 * Shows taken photos from TempFileHolder entries, each row with an image and a delete button. A
 * click on the delete button and a long press on the row are both forwarded to an optional
 * ItemClickListener with the row's current position. An entry that has no file URI is removed once
 * binding finishes, through a task posted to the main thread. removeItem clears the entry's files,
 * drops it from the shared list and notifies the removal.
 */
package app.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.TempFileHolder
import app.ui.binding.TakenPictureRowBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TakenPicsAdapter(private val takenPics: MutableList<TempFileHolder>) :
    RecyclerView.Adapter<TakenPicsAdapter.TakenPicViewHolder>() {
    /**
     * This stays null until setItemClickListener is called, and clicks are ignored while it is
     * null.
     */
    private var itemClickListener: ItemClickListener? = null

    inner class TakenPicViewHolder(binding: TakenPictureRowBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, View.OnLongClickListener {
        private val image: SimpleDraweeView = binding.ivImage
        private val deleteButton: FloatingActionButton = binding.btnDelete

        init {
            // Only the delete button reports onItemClick. A long press anywhere on the row reports
            // onItemLongClick.
            deleteButton.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)
        }

        fun bind(takenPic: TempFileHolder) {
            val uri = takenPic.fileUri
            if (uri == null) // a picture without a file uri is removed from the list
            {
                // The removal is posted to the main thread rather than done inside bind, because
                // RecyclerView does not allow its adapter to be changed while it is binding or
                // laying out. The position is read again when the posted task runs.
                Handler(Looper.getMainLooper()).post { removeFromHandler(this) }
                return
            }

            image.setImageURI(uri)
        }

        private fun removeFromHandler(holder: TakenPicViewHolder) {
            removeItem(holder.bindingAdapterPosition)
        }

        override fun onClick(v: View) {
            if (itemClickListener != null) {
                // bindingAdapterPosition is read at click time, so it takes account of rows
                // removed since this holder was bound.
                itemClickListener!!.onItemClick(v, bindingAdapterPosition)
            }
        }

        override fun onLongClick(v: View): Boolean {// false leaves the long click unconsumed

            if (itemClickListener != null) {
                itemClickListener!!.onItemLongClick(v, bindingAdapterPosition)
            }
            return false
        }
    }

    /**
     * The entry's files are cleared before it is dropped from the list. notifyItemRemoved then
     * shifts the later rows up. For example, removing position 1 of three moves the old position 2
     * to position 1.
     */
    fun removeItem(position: Int) {
        takenPics[position].clearFiles()
        takenPics.removeAt(position)
        notifyItemRemoved(position)
    }

    interface ItemClickListener {
        fun onItemClick(v: View?, position: Int)

        fun onItemLongClick(v: View?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TakenPicViewHolder {
        val binding = TakenPictureRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TakenPicViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TakenPicViewHolder, position: Int) {
        holder.bind(takenPics[position])
    }

    override fun getItemCount(): Int {
        return takenPics.size
    }

    /**
     * This replaces any listener set earlier.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
