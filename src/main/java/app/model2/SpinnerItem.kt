/*
 * Holds one id and one text: name when given, else title, and an empty string when both are null.
 */
package app.model2

/** An entry of a suggestion list or spinner; title and name are the same text. */
class SpinnerItem(val id: Int = 0, name: String? = null, title: String? = null) {
    val name: String = name ?: title.orEmpty()
    val title: String get() = name
}
