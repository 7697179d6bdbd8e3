/*
 * The cleaner for text the user types (item, list and search names): trimmed, inner whitespace
 * collapsed to one space, nothing when blank. UrlKeys and PageNames give the two keys a name is
 * stored under.
 */
package unnamed

class QueryFormat(private val spaces: Regex) {
    fun clean(raw: String?): String? = raw?.trim()?.replace(spaces, " ")?.ifEmpty { null }
}

class ParsedQuery(@JvmField val text: String) {
    val value: String get() = text
    val code: String get() = text

    companion object {
        @JvmField
        val FORMAT = QueryFormat(Regex("\\s+"))

        @JvmStatic
        fun parse(raw: String?): ParsedQuery? = FORMAT.clean(raw)?.let(::ParsedQuery)
    }
}

/* normalizedName and searchKey of a name. */
object UrlKeys {
    fun key(name: String): String = TextNormalizer.normalize(name)
    fun label(name: String): String = TextNormalizer.format(name)
}

object PageNames {
    fun primary(name: String): String = TextNormalizer.normalize(name)
    fun secondary(name: String): String = TextNormalizer.format(name)
}
