/*
 * Shows a row of tabs and stores their selection, disabled flag and counters in the TabModel
 * objects themselves, notifying the list after each change so that bind redraws them. select moves
 * the single selected flag from one position to another. The counter methods change tabCounter
 * either by position or by tabStatus. bind reads only the name, icon, counter and selected flag to
 * choose texts, colours and icon alpha.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.base.BaseRecyclerAdapter
import app.model2.TabModel
import app.ui.binding.MainTabRowBinding
import app.utils.scaleForDensity
import app.utils.setTextColorRes
import ir.synolio.karabama.services.R

class TabAdapter : BaseRecyclerAdapter<TabModel>() {

    /**
     * Alias for the adapter's item list; every change below mutates these models in place.
     */
    private val tabs get() = items
    /**
     * Holds -1 until the first select that passes the checks, and afterwards the position of the
     * selected tab.
     */
    private var selectedIndex = -1

    fun select(index: Int) {
        if (!isValidPosition(index)) return
        if (selectedIndex == index) return

        // On the first selection there is no previous tab, so the old index is set to the new one.
        // For example, select(2) starting from -1 clears tab 2 and then sets it again.
        if (selectedIndex < 0) selectedIndex = index
        tabs[selectedIndex].tabSelected = false
        notifyItemChanged(selectedIndex)

        tabs[index].tabSelected = true
        notifyItemChanged(index)

        selectedIndex = index
    }

    fun disableTabs() {
        tabs.indices.forEach { tabs[it].tabDisabled = true }
        notifyDataSetChanged()
    }

    fun enableTabs() {
        tabs.indices.forEach { tabs[it].tabDisabled = false }
        notifyDataSetChanged()
    }

    fun setCountAt(counter: Long, index: Int) {
        // Negative positions are ignored; the whole list is redrawn even though only one counter
        // changed.
        if (index < 0) return

        tabs[index].tabCounter = counter
        notifyDataSetChanged()
    }

    fun updateCounts(
        available: Long,
        promotion: Long,
        doing: Long,
        complaint: Long,
        done: Long
    ) {
        // Tab status codes 0..4 map to the counters in parameter order
        tabs.forEach { tab ->
            when (tab.tabStatus) {
                // A tabStatus outside 0..4 matches no branch, so that tab keeps its previous
                // counter.
                0 -> tab.tabCounter = available
                1 -> tab.tabCounter = promotion
                2 -> tab.tabCounter = doing
                3 -> tab.tabCounter = complaint
                4 -> tab.tabCounter = done
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = MainTabRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TabViewHolder(binding)
    }

    inner class TabViewHolder(
        private val binding: MainTabRowBinding
    ) : BaseViewHolder(binding.root) {

        private val fabTab = binding.fabTab
        private val nameText = binding.tvTabName
        private val counterText = binding.tvTabCounter

        /**
         * Elevation is set once per holder, from scaleForDensity(6) on the row's context, because
         * it does not depend on the bound tab.
         */
        init {
            ViewCompat.setElevation(
                counterText,
                binding.root.context.scaleForDensity(6).toFloat()
            )
        }

        override fun bind(item: TabModel) {
            nameText.text = item.tabName
            fabTab.setImageResource(item.tabIcon)

            val counter = item.tabCounter

            // A counter of zero or less hides the badge. Anything above 999 shows "+999", so 1500
            // becomes "+999" while 999 is shown as is.
            counterText.visibility =
                if (counter <= 0) View.GONE else View.VISIBLE
            counterText.text =
                if (counter > 999) "+999" else counter.toString()

            // The selected tab gets the primary badge and a full icon alpha of 255; other tabs get
            // the disabled badge and an alpha of 60.
            if (item.tabSelected) {
                counterText.setBackgroundResource(R.drawable.shape_rounded_primary)
                nameText.setTextColorRes(R.color.colorPrimaryText)
                fabTab.imageAlpha = 255
            } else {
                counterText.setBackgroundResource(R.drawable.shape_rounded_disabled)
                nameText.setTextColorRes(R.color.color_dark_grey)
                fabTab.imageAlpha = 60
            }
        }
    }
}
