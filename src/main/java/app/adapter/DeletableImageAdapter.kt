package app.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.base.BaseRecyclerAdapter
import app.model2.TempFileHolder
import app.ui.binding.TakenPictureRowBinding

open class DeletableImageAdapter : BaseRecyclerAdapter<TempFileHolder>() {

    private var listener: ItemClickListener<in TempFileHolder>? = null

    override fun removeItemAt(position: Int) {
        // Files are cleared while the item is still at this position, before the base removal.
        items[position].clearFiles()
        super.removeItemAt(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeletableImageViewHolder {
        val binding = TakenPictureRowBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return DeletableImageViewHolder(binding)
    }

    fun setListener(listener: ItemClickListener<in TempFileHolder>) {
        this.listener = listener
    }

    inner class DeletableImageViewHolder(binding: TakenPictureRowBinding) : BaseViewHolder(binding.root) {

        private val imageView: SimpleDraweeView = binding.ivImage

        private val deleteButton: FloatingActionButton = binding.btnDelete

        init {
            // The position is read when the click happens, so the listener gets the row's current
            // item. A second tap on a row that is being removed has no valid position and does
            // nothing.
            deleteButton.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (!isValidPosition(position)) return@setOnClickListener
                listener?.onItemClick(view, items[position], position)
            }
        }

        override fun bind(item: TempFileHolder) {
            val uri = item.fileUri
            if (uri != null) {
                imageView.setImageURI(uri)
            } else if (item.tempFile != null) {
                // do nothing
            } else {
                // detach item with no data from adapter
                val handler = Handler(Looper.getMainLooper())
                // Posted because changing the adapter's data during bind is not allowed by
                // RecyclerView. The position is read when the posted block runs, not at bind time.
                handler.post {
                    removeItemAt(bindingAdapterPosition)
                }
            }
        }
    }

}
