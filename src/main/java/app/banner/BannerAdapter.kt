/*
 * Builds full-size Fresco image pages for a ViewPager2 banner and hands its own item list back to
 * setItems as paging nears the end. Each holder is a bare SimpleDraweeView with a fit-centered
 * placeholder. Binding loads the item's image URL, and binding the second-to-last page posts a
 * runnable on the pager that calls setItems with the current items.
 */
package app.banner

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseRecyclerAdapter
import app.model2.BannerItem
import com.facebook.drawee.view.SimpleDraweeView
import ir.synolio.karabama.services.R
import com.facebook.drawee.drawable.ScalingUtils

class BannerAdapter(private val viewPager: ViewPager2) : BaseRecyclerAdapter<BannerItem>() {
    private val advanceRunnable = Runnable { advance() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // ViewPager2 requires each page view to match its size in both dimensions, hence
        // MATCH_PARENT for width and height.
        val adjustImgParam = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = SimpleDraweeView(parent.context)
        imageView.setAdjustViewBounds(true)
        imageView.setLayoutParams(adjustImgParam)
        val placeholder = ResourcesCompat.getDrawable(imageView.context.resources, R.drawable.placeholder, null)
        imageView.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER)
        return BannerViewHolder(imageView)
    }

    private fun advance() {
        setItems(items)
    }

    inner class BannerViewHolder(view: SimpleDraweeView) : BaseViewHolder(view) {

        override fun bind(bannerItem: BannerItem) {
            (itemView as SimpleDraweeView).setImageURI(bannerItem.imageUrl)
            // With five items this fires at position 3; posting delays the setItems call until
            // after the bind pass returns.
            if (bindingAdapterPosition == items.size - 2) {
                viewPager.post(advanceRunnable)
            }
        }
    }


}
