/*
 * A callback that reports a row action with the row's view, its position and a nullable item.
 */
package app.adapter

import android.view.View

interface RowActionListener<T> {
    fun onRowAction(view: View, position: Int, item: T?)
}
