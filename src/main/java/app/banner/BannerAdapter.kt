package app.banner

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.BaseRecyclerAdapter
import app.model2.BannerItem
import com.facebook.drawee.view.SimpleDraweeView
import ir.synolio.karabama.services.R
import q3.r_2

class BannerAdapter(private val viewPager: ViewPager2) : BaseRecyclerAdapter<BannerItem>() {
    private val advanceRunnable = Runnable { advance() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val adjustImgParam = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = SimpleDraweeView(parent.context)
        imageView.setAdjustViewBounds(true)
        imageView.setLayoutParams(adjustImgParam)
        val placeholder = ResourcesCompat.getDrawable(imageView.context.resources, R.drawable.placeholder, null)
        imageView.getHierarchy().r(placeholder, r_2.b_2.c)
        return BannerViewHolder(imageView)
    }

    private fun advance() {
        setItems(items)
    }

    inner class BannerViewHolder(view: SimpleDraweeView) : BaseViewHolder(view) {

        override fun onBindViewHolder(bannerItem: BannerItem) {
            (itemView as SimpleDraweeView).setImageURI(bannerItem.imageUrl)
            if (k() == items.size - 2) {
                viewPager.post(advanceRunnable)
            }
        }
    }


}
