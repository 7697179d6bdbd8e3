/*
 * The app's rows: lists (ShoppingList), items (ItemEntry, ListItem, EditItem), known items
 * (KnownItem, KnownItemEntity, LearnedItem) and aisles (Aisle order as GroupSpec), with the aisle and
 * source enums and the outcomes of the item steps. Each shape reads a SELECT * row in DDL column
 * order.
 */
package unnamed

/* The aisles, in default order; the key stored in items/known_items/aisles is the name. */
enum class Aisle(@JvmField val label: String, @JvmField val icon: String) {
    PRODUCE("FRUIT & VEG", "[FV]"),
    BAKERY("BAKERY", "[BK]"),
    DAIRY("DAIRY & EGGS", "[DY]"),
    MEAT("MEAT", "[MT]"),
    FISH("FISH", "[FS]"),
    FROZEN("FROZEN", "[FZ]"),
    PANTRY("PANTRY", "[PT]"),
    DRINKS("DRINKS", "[DR]"),
    SNACKS("SNACKS", "[SN]"),
    HOUSEHOLD("HOUSEHOLD", "[HH]"),
    HYGIENE("HYGIENE", "[HY]"),
    OTHER("OTHER", "[..]");

    companion object {
        /* The aisle stored under a key; unknown or null keys give OTHER. */
        @JvmStatic
        fun fromName(name: String?): Aisle = entries.firstOrNull { it.name == name } ?: OTHER
    }
}

/* Where a known item came from (known_items.source, stored by name). */
enum class Origin { LEARNED }

/* lists row. */
data class ShoppingList(
    @JvmField val id: Long = 0,
    @JvmField val name: String,
    val position: Int = 0,
    val createdAt: Long = 0
) {
    companion object {
        fun of(r: Array<Any?>) = ShoppingList(r[0] as Long, r.str(1), r.int(2), r[3] as Long)
    }
}

/* A list with the number of its unchecked items. */
data class ListSummary(@JvmField val list: ShoppingList, @JvmField val toBuy: Int)

/* An aisle with its stored position. */
data class GroupSpec(@JvmField val group: Aisle, @JvmField val position: Int)

/* items row; fallback is the checked flag. */
data class ItemEntry(
    val id: Long = 0,
    val listId: Long,
    val name: String,
    val normalizedName: String = "",
    val note: String? = null,
    val aisleKey: String = "OTHER",
    val checked: Boolean = false,
    val checkedAt: Long? = null,
    val addedAt: Long = 0,
    val position: Int = 0
) {
    val fallback: Boolean get() = checked

    companion object {
        fun of(r: Array<Any?>) = ItemEntry(
            r[0] as Long, r[1] as Long, r.str(2), r.str(3), r[4] as String?, r.str(5), r.bool(6), r[7] as Long?,
            r[8] as Long, r.int(9)
        )

        /* A copy of src where bit i of mask keeps src's component i (8, addedAt, is always kept). */
        fun copyOf(
            src: ItemEntry?, id: Long, listId: Long, name: String?, normalizedName: String?, note: String?,
            aisleKey: String?, checked: Boolean, checkedAt: Long?, position: Int, mask: Int
        ): ItemEntry {
            val s = src!!
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return ItemEntry(
                if (keep(0)) s.id else id, if (keep(1)) s.listId else listId, if (keep(2)) s.name else name!!,
                if (keep(3)) s.normalizedName else normalizedName!!, if (keep(4)) s.note else note,
                if (keep(5)) s.aisleKey else aisleKey!!, if (keep(6)) s.checked else checked,
                if (keep(7)) s.checkedAt else checkedAt, s.addedAt, if (keep(9)) s.position else position
            )
        }
    }
}

/* items row as the add, import and export steps see it. */
data class ListItem(
    val listId: Long,
    val text: String,
    val key: String,
    val tag: String?,
    val category: String,
    val isStale: Boolean,
    val payload: Long?,
    val createdAt: Long,
    val position: Int,
    val id: Long = 0
) {
    companion object {
        fun of(r: Array<Any?>) = ListItem(
            r[1] as Long, r.str(2), r.str(3), r[4] as String?, r.str(5), r.bool(6), r[7] as Long?, r[8] as Long,
            r.int(9), r[0] as Long
        )
    }
}

/* items row as the edit step sees it. */
data class EditItem(
    val id: Long,
    val listId: Long,
    val text: String,
    val key: String,
    val note: String?,
    val aisleKey: String,
    val checked: Boolean,
    val checkedAt: Long?,
    val addedAt: Long,
    val position: Int
) {
    companion object {
        fun of(r: Array<Any?>) = EditItem(
            r[0] as Long, r[1] as Long, r.str(2), r.str(3), r[4] as String?, r.str(5), r.bool(6), r[7] as Long?,
            r[8] as Long, r.int(9)
        )
    }
}

/* known_items row; the second constructor is the edit step's shape. */
data class KnownItem(
    val id: Long = 0,
    val text: String,
    val primaryKey: String,
    val secondaryKey: String,
    val category: String,
    val origin: Origin,
    val userSet: Boolean = false,
    val hits: Int,
    val lastSeen: Long?
) {
    constructor(
        text: String, key: String, display: String, action: String, state: Origin, active: Boolean,
        count: Int, updatedAt: Long?, id: Long = 0
    ) : this(id, text, key, display, action, state, active, count, updatedAt)

    val action: String get() = category

    companion object {
        fun of(r: Array<Any?>) = KnownItem(
            r[0] as Long, r.str(1), r.str(2), r.str(3), r.str(4), Origin.valueOf(r.str(5)), r.bool(6), r.int(7),
            r[8] as Long?
        )
    }
}

/* known_items row as the backup merge sees it. */
data class KnownItemEntity(
    val url: String,
    val key: String,
    val label: String,
    val category: String,
    val source: Origin,
    val starred: Boolean,
    val visitCount: Int,
    val lastVisitedAt: Long?,
    val id: Long = 0
) {
    companion object {
        fun of(r: Array<Any?>) = KnownItemEntity(
            r.str(1), r.str(2), r.str(3), r.str(4), Origin.valueOf(r.str(5)), r.bool(6), r.int(7), r[8] as Long?,
            r[0] as Long
        )
    }
}

/* known_items row as the learned-items screen shows it. */
data class LearnedItem(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val aisleKey: String,
    val normalizedName: String = "",
    val searchKey: String = "",
    val source: Origin = Origin.LEARNED,
    val aisleSetByUser: Boolean = false,
    val addCount: Int = 0,
    val lastUsedAt: Long? = null
) {
    companion object {
        fun of(r: Array<Any?>) = LearnedItem(
            r[0] as Long, r.str(1), r.str(4), r.str(2), r.str(3), Origin.valueOf(r.str(5)), r.bool(6), r.int(7),
            r[8] as Long?
        )
    }
}

/* Outcomes of adding an item by name. */
sealed class AddOutcome

data class ItemAdded(val entry: ListItem, val isNewWord: Boolean) : AddOutcome()

data class ItemRevived(val stale: ListItem) : AddOutcome()

data class ItemFound(val entry: ListItem, val retag: Boolean) : AddOutcome()

/* Outcomes of saving an edited item. */
data class DuplicateEntry(val existing: EditItem)

data class SavedEntry(val updated: EditItem)
