/*
 * The cleaner for text the user types (item, list and search names): trimmed, inner whitespace
 * collapsed to one space, nothing when blank.
 */
package unnamed

class QueryFormat(private val spaces: Regex) {
    fun clean(raw: String?): String? = raw?.trim()?.replace(spaces, " ")?.ifEmpty { null }
}

class ParsedQuery(@JvmField val text: String) {
    companion object {
        @JvmField
        val FORMAT = QueryFormat(Regex("\\s+"))

        @JvmStatic
        fun parse(raw: String?): ParsedQuery? = FORMAT.clean(raw)?.let(::ParsedQuery)
    }
}
