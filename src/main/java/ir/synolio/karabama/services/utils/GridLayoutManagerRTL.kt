/*
 * Forces a right-to-left grid: spans fill from the right edge whatever the view's own layout
 * direction, and each constructor just forwards to the matching GridLayoutManager one.
 */
package ir.synolio.karabama.services.utils

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutManagerRTL : GridLayoutManager {

    /**
     * RecyclerView calls this signature when the manager is named in XML.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    constructor(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout)

    // Always lay items out right-to-left
    override fun isLayoutRTL(): Boolean = true
}
