/*
 * Drives a banner ViewPager2. setItems attaches a BannerAdapter, configures paging and listeners,
 * then passes the list on. A main-thread Handler moves one page forward three seconds after each
 * scheduling. Selecting a page cancels the pending advance and schedules a fresh one, so every new
 * page restarts the timer. A touch press pauses the timer, and any other touch event resumes it.
 */
package app.banner

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.model2.BannerItem

class BannerController(private val viewPager: ViewPager2) {
    private val handler = Handler(Looper.getMainLooper())

    private val autoScrollRunnable = Runnable { advance() }

    private val adapter: BannerAdapter by lazy { BannerAdapter(viewPager) }

    fun setItems(bannerList: List<BannerItem>?) {
        // A null or empty list leaves the pager with no adapter and no callbacks.
        if (bannerList == null || bannerList.isEmpty()) return

        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 3
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        // The pager's first child is its internal RecyclerView; this turns off that child's edge
        // glow.
        viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                stopAutoScroll()
                startAutoScroll()
            }
        })
        adapter.setOnTouchListener { view, event -> onTouch(view, event) }
        adapter.setItemClickListener(BannerItemClickListener())
        adapter.setItems(bannerList)
    }

    private fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll()
        } else {
            startAutoScroll()
        }
        // Returning false leaves the event unconsumed, so swipes still reach the pager.
        return false
    }

    private fun advance() {
        viewPager.setCurrentItem(viewPager.currentItem + 1)
    }

    fun startAutoScroll() {
        handler.postDelayed(autoScrollRunnable, (3 * 1000).toLong())
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable)
    }

}
