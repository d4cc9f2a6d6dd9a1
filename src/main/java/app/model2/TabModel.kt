/*
 * Mutable tab state with defaults, where tabIcon starts at -1, plus an empty companion that
 * extensions can attach to.
 */
package app.model2

data class TabModel(
    var tabName: String = "",
    var tabCounter: Long = 0,
    var tabIcon: Int = -1,
    var tabStatus: Int = 0,
    var tabSelected: Boolean = false,
    var tabDisabled: Boolean = false
) {
    companion object
}
