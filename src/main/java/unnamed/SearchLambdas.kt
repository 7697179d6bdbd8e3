/*
 * The main screen's section ordering and search steps: aisle rank and tie-break of the sections,
 * the learned-item match, the hit row, its order, and the filter keeping hits among the entries.
 */
package unnamed

/*
 * Kind 2: a section's index in the stored aisle order; an aisle missing from it ranks after all
 * listed ones (then KeyLambda's declaration order). Kind 28: whether a hit's key is one of the
 * list's entries (the search looks up the list itself; read-only wide screens show it in place of
 * the list).
 */
class SelectorLambda(private val source: Any, private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        if (kind.toInt() == 2) (source as Map<*, *>)[(value as Map.Entry<*, *>).key] ?: Int.MAX_VALUE
        else (source as Set<*>).contains((value as SearchHit).key)
}

/* Kind 7: a section's aisle in declaration order. */
class KeyLambda(private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = ((value as Map.Entry<*, *>).key as Aisle).ordinal
}

/* Kind 8: a learned item whose key, or accent-free search key, contains the normalised query. */
class TextLambda(private val query: String, private val kind: Byte) : Function1<Any?, Any?> {
    private val plain = TextNormalizer.format(query)

    override fun invoke(value: Any?): Any? {
        val item = value as LearnedItem
        return item.normalizedName.contains(query) || item.searchKey.contains(plain)
    }
}

/* A search hit: the learned item's id, name, key, add count and last use. */
class SearchHit(
    @JvmField val id: Long, @JvmField val name: String, @JvmField val key: String, @JvmField val hits: Int,
    @JvmField val lastSeen: Long?
)

/* Kind 25: learned item to hit. */
class ItemLambda(private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        (value as LearnedItem).let { SearchHit(it.id, it.name, it.normalizedName, it.addCount, it.lastUsedAt) }
}

/* Kind 10: most added first. */
class SortLambda(private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (b as SearchHit).hits.compareTo((a as SearchHit).hits)
}

/* prev, then kind 4 latest use first (never used last), 5 shorter name, 6 name ignoring case, 2 name, 3 id. */
class ChainedComparator(private val prev: Comparator<Any?>, private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val r = prev.compare(a, b)
        if (r != 0) return r
        val x = a as SearchHit
        val y = b as SearchHit
        return when (kind.toInt()) {
            4 -> compareValues(y.lastSeen, x.lastSeen)
            5 -> x.name.length.compareTo(y.name.length)
            6 -> x.name.compareTo(y.name, true)
            2 -> x.name.compareTo(y.name)
            else -> x.id.compareTo(y.id)
        }
    }
}
