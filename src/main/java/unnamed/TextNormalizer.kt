/*
 * The app's name normalizer: normalize gives the matching key of an item name (trimmed, lower
 * case, single spaces; items/known_items.normalizedName), format its search key (the same without
 * accents; known_items.searchKey).
 */
package unnamed

import java.text.Normalizer
import java.util.Locale

object TextNormalizer {
    private val spaces = Regex("\\s+")
    private val marks = Regex("\\p{Mn}+")

    fun normalize(s: String): String = s.trim().replace(spaces, " ").lowercase(Locale.ROOT)

    fun format(s: String): String = Normalizer.normalize(normalize(s), Normalizer.Form.NFD).replace(marks, "")
}
