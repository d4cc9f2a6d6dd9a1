/*
 * The scroll listener checks each downward scroll against the end of the list and calls the load
 * listener once. The adapter observer then re-arms it when the adapter announces new data. waiting
 * is the state the two share, and nothing is requested until attach has run.
 */
package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface OnLoadMoreListener {
    fun onLoadMore()
}

/**
 * Asks its listener for more when the list is scrolled down to within [threshold] rows of its
 * end. After asking it waits until the adapter's data changes before it asks again. Attaching
 * again replaces the listener.
 */
class PaginationHelper(private val threshold: Int = 2) {
    private var listener: OnLoadMoreListener? = null
    private var attachedTo: RecyclerView? = null
    private var watched: RecyclerView.Adapter<*>? = null
    private var waiting = false

    /**
     * Any of these three notifications re-arms a request. Until one arrives, further scrolls ask
     * for nothing.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            waiting = false
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            waiting = false
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            waiting = false
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // Upward and purely sideways scrolls never ask for more.
            if (dy <= 0) return
            // Runs on each scroll, so an adapter swapped on the list is watched from then on and
            // the old one is released.
            watch(rv.adapter)
            val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
            val count = layoutManager.itemCount
            // With threshold 2 and 20 rows, 20 - 1 - 2 = 17, so a request goes out once row 17 is
            // visible. An empty list never asks.
            if (!waiting && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1 - threshold) {
                waiting = true
                listener?.onLoadMore()
            }
        }
    }

    fun attach(recyclerView: RecyclerView, listener: OnLoadMoreListener) {
        this.listener = listener
        waiting = false
        // Attaching to the same list only swaps the listener, so the scroll listener is never
        // added twice.
        if (attachedTo !== recyclerView) {
            attachedTo?.removeOnScrollListener(scrollListener)
            recyclerView.addOnScrollListener(scrollListener)
            attachedTo = recyclerView
        }
    }

    fun setCallback(recyclerView: RecyclerView, listener: OnLoadMoreListener) = attach(recyclerView, listener)

    private fun watch(adapter: RecyclerView.Adapter<*>?) {
        if (adapter === watched) return
        watched?.unregisterAdapterDataObserver(dataObserver)
        adapter?.registerAdapterDataObserver(dataObserver)
        watched = adapter
    }
}
