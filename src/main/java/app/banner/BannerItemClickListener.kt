/*
 * Opens a tapped banner's link through openUrl, using the clicked view's context; a null or blank
 * link does nothing.
 */
package app.banner

import android.view.View
import app.base.BaseRecyclerAdapter
import app.model2.BannerItem
import app.utils.openUrl

class BannerItemClickListener : BaseRecyclerAdapter.ItemClickListener<BannerItem> {

    override fun onItemClick(view: View, bannerItem: BannerItem, position: Int) {
        val url = bannerItem.link
        if (!url.isNullOrBlank()) openUrl(view.context, url)
    }
}
