/*
 * The display form of a name inside the app's all-caps status messages ("LEARNED ITEM DELETED: MILK"):
 * trimmed, single spaces, upper case.
 */
package unnamed

import java.util.Locale

object StringFormat {
    fun format(name: String): String = name.trim().replace(Regex("\\s+"), " ").uppercase(Locale.ROOT)
}
