/*
 * Shows a list of image URLs in a RecyclerView, loading each one into a SimpleDraweeView. Tapping
 * an image opens BigImageActivity with that image's URL. A null list is shown as an empty list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.BigImageActivity

class ImageListAdapter(private val items: List<String>?) :
    RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_detail_factors, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (items != null) items.size else 0
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so no row is bound in that case and the non-null
        // assertion is not reached.
        holder.bind(items!![position])
    }

    inner class ImageViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val image: SimpleDraweeView

        init {
            image = itemView.findViewById(R.id.row_factorIV_detail)
        }

        fun bind(mediaUrl: String) {
            image.setImageURI(mediaUrl)
            // The listener is set again on every bind, so a recycled holder opens the URL it
            // currently shows rather than an earlier one.
            image.setOnClickListener { view -> openBigImage(this, mediaUrl, view) }
        }

        private fun openBigImage(holder: ImageViewHolder, mediaUrl: String, view: View) {
            BigImageActivity.start(holder.itemView.context, mediaUrl)
        }
    }
}
