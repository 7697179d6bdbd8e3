/*
 * The app's id-keyed queries as row blocks run on a connection, chosen by code, and the block that
 * moves a known item to an aisle the user chose. Values are parameters.
 */
package unnamed

class DbQuery(@JvmField val id: Long, @JvmField val code: Int) : (DbConnection) -> Any? {
    override fun invoke(c: DbConnection): Any? = when (code) {
        // the items of a list, open ones first
        4 -> c.rows("SELECT * FROM items WHERE listId = ? ORDER BY checked, position", id).map(ItemEntry::of)
        // one list, or null
        5, 11 -> c.rows("SELECT * FROM lists WHERE id = ?", id).firstOrNull()?.let(ShoppingList::of)
        // closes the gap a just-checked item left among its list's open items
        7 -> c.exec(
            "UPDATE items SET position = position - 1 WHERE listId = (SELECT listId FROM items WHERE id = ?1) " +
                "AND checked = 0 AND position > (SELECT position FROM items WHERE id = ?1)", id
        )
        // a list; its items go by ON DELETE CASCADE
        8 -> c.exec("DELETE FROM lists WHERE id = ?", id)
        10 -> c.exec("DELETE FROM items WHERE id = ?", id)
        // one item, or null
        13 -> c.rows("SELECT * FROM items WHERE id = ?", id).firstOrNull()?.let(ItemEntry::of)
        else -> throw IllegalArgumentException("Unknown query code $code")
    }
}

class SetAisle(@JvmField val aisleKey: String, @JvmField val id: Long) : (DbConnection) -> Any? {
    override fun invoke(c: DbConnection): Any? =
        c.exec("UPDATE known_items SET aisleKey = ?, aisleSetByUser = 1 WHERE id = ?", aisleKey, id)
}
