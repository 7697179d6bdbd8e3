/*
 * Sets an item's name to the cleaned edited name and records that name as a learned known item.
 * Returns null if either lookup fails. A different, unchecked item with the same normalized key
 * yields DuplicateEntry instead. A checked match gets query 10.
 */
package unnamed

class LearnedWordSync(
    val repository: Repository,
    val entryId: Long,
    val name: String,
    val aisle: Aisle,
    val note: String
) {
    suspend fun run(): Any? {
        val entry = repository.repo.findEntry(entryId) ?: return null
        val parsed = ParsedQuery.parse(name) ?: return null

        val cleaned = parsed.text
        val key = TextNormalizer.normalize(cleaned)
        val existing = repository.repo.findMatch(entry.listId, key)
        if (existing != null && existing.id != entry.id && !existing.checked) {
            return DuplicateEntry(existing)
        }
        if (existing != null) {
            val existingId = existing.id
            if (existingId != entry.id) {
                QueryRunner.perform(DbQuery(existingId, 10), repository.repo.db, false, true)
            }
        }

        var saved = repository.repo.findKnownItem(key)
        if (saved == null) {
            val created = KnownItem(
                text = cleaned,
                key = key,
                display = TextNormalizer.format(cleaned),
                action = aisle.name,
                state = Origin.LEARNED,
                active = true,
                count = 0,
                updatedAt = repository.clock.now()
            )
            // The id from the insert replaces the default id, so a later aisle update targets the
            // real row.
            saved = created.copy(id = repository.repo.insertKnownItem(created))
        }

        // A known item that already exists with another aisle is updated in place, not recreated.
        if (saved.action != aisle.name) {
            QueryRunner.perform(SetAisle(aisle.name, saved.id), repository.repo.db, false, true)
        }

        // A note that is empty after trimming is stored as null.
        val trimmed = note.trim()
        val updated = entry.copy(
            text = saved.text,
            key = key,
            note = trimmed.takeIf { it.isNotEmpty() },
            aisleKey = aisle.name
        )
        repository.repo.updateEntry(updated)
        return SavedEntry(updated)
    }
}
