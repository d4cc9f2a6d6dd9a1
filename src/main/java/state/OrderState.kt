/*
 * @Volatile makes each write visible to readers on other threads; only setOrdersChanged can write
 * it.
 */
package state

/** Whether an order has moved on (e.g. its cost was confirmed) since the order lists were loaded. */
object OrderState {
    @Volatile
    var ordersChanged = false
        private set

    fun setOrdersChanged(changed: Boolean) {
        ordersChanged = changed
    }
}
