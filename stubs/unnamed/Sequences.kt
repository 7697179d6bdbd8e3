/*
 * Stand-in for the Kotlin collection and sequence internals SettingsContent inlines: withIndex,
 * mapCapacity, sortedWith, toSet, compareBy, asSequence/filter/map/sortedWith/take/toList, isBlank.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

/* Kind 7: the list's iterator. */
class IteratorSupplier(private val list: List<*>, private val kind: Byte) : () -> Iterator<*> {
    override fun invoke(): Iterator<*> = list.iterator()
}

/* Kind 0: withIndex over the supplied iterator. */
class IndexedIterable(private val source: IteratorSupplier, private val kind: Byte) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = IndexingIterator(source())
}

class IndexingIterator(@JvmField val source: Iterator<*>) : Iterator<Any?> {
    private var index = 0
    override fun hasNext() = source.hasNext()
    override fun next(): Any? = IndexedItem(index++, source.next())
}

class IndexedItem(@JvmField val index: Int, @JvmField val value: Any?)

object CapacityMath {
    @JvmStatic
    fun capacityFor(n: Int): Int = if (n < 3) n + 1 else if (n < (1 shl 30)) (n / 0.75f + 1f).toInt() else Int.MAX_VALUE
}

object CollectionOps {
    @JvmStatic
    fun sorted(items: Iterable<*>, comparator: Comparator<Any?>): List<Any?> = items.sortedWith(comparator)

    @JvmStatic
    fun toSet(items: Iterable<*>): Set<Any?> = items.toSet()
}

/* compareBy(vararg selectors): the first selector that tells the two apart decides. */
class MultiComparator(private val selectors: Array<Function1<Any?, Any?>>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        for (s in selectors) {
            val r = compareValues(s.invoke(a) as Comparable<Any>?, s.invoke(b) as Comparable<Any>?)
            if (r != 0) return r
        }
        return 0
    }
}

interface ItemSequence {
    operator fun iterator(): Iterator<Any?>
}

interface DropTakeSequence {
    fun take(): ItemSequence
}

/* Kind 0: asSequence of a list. */
class ListSource(private val list: List<*>, private val kind: Byte) : ItemSequence {
    override fun iterator(): Iterator<Any?> = list.iterator()
}

/* A lazy step: filter (kind 0, items the predicate gives TRUE), map (kind 1) or sortedWith (kind 3). */
class SequenceStep(private val source: ItemSequence, private val fn: Any, private val kind: Byte) : ItemSequence {
    constructor(source: ItemSequence, predicate: Function1<Any?, Any?>) : this(source, predicate, 0)

    override fun iterator(): Iterator<Any?> {
        val items = Sequence { source.iterator() }
        return when (kind.toInt()) {
            0 -> items.filter { (fn as Function1<Any?, Any?>).invoke(it) == true }
            1 -> items.map { (fn as Function1<Any?, Any?>).invoke(it) }
            else -> items.sortedWith(fn as Comparator<Any?>)
        }.iterator()
    }
}

/* take(LIMIT): the search shows at most LIMIT suggestions. */
class TakeSequence(private val source: ItemSequence) : ItemSequence {
    override fun iterator(): Iterator<Any?> = Sequence { source.iterator() }.take(LIMIT).iterator()

    companion object {
        const val LIMIT = 8
    }
}

object SequenceOps {
    @JvmStatic
    fun toList(items: ItemSequence): List<Any?> = Sequence { items.iterator() }.toList()
}

object TextChecks {
    @JvmStatic
    fun isBlank(s: String): Boolean = s.isBlank()
}
