/*
 * Sets an entry's text to the found language's code and records that code as a learned word.
 * Returns null if either lookup fails. A different, unarchived entry with the same normalized key
 * yields DuplicateEntry instead. An archived match gets query 10.
 */
package unnamed

class LearnedWordSync(
    val repository: Repository,
    val entryId: Long,
    val languageCode: String,
    val action: Aisle,
    val note: String
) {
    suspend fun run(): Any? {
        val n = repository
        val entry = n.repo.findEntry(entryId) ?: return null
        val language = ParsedQuery.parse(languageCode) ?: return null

        val word = language.code
        val key = TextNormalizer.normalize(word)
        val existing = n.repo.findMatch(entry.ownerId, key)
        if (existing != null && existing.id != entry.id && !existing.archived) {
            return DuplicateEntry(existing)
        }
        if (existing != null) {
            val existingId = existing.id
            if (existingId != entry.id) {
                QueryRunner.perform(DbQuery(existingId, 10), n.repo.db, false, true)
            }
        }

        var saved = n.repo.findWord(key)
        if (saved == null) {
            val created = KnownItem(
                text = word,
                key = key,
                display = TextNormalizer.format(word),
                action = action.name,
                state = Origin.LEARNED,
                active = true,
                count = 0,
                updatedAt = n.clock.now() as Long?
            )
            // The id from the insert replaces the default id, so a later action update targets the
            // real row.
            saved = created.copy(id = n.repo.insertWord(created).toLong())
        }

        // A word that already exists with another action is updated in place, not recreated.
        if (saved.action != action.name) {
            QueryRunner.perform(UpdateAction(action.name, saved.id), n.repo.db, false, true)
        }

        // A note that is empty after trimming is stored as null.
        val trimmed = note.trim()
        val updated = entry.copy(
            text = saved.text,
            key = key,
            note = trimmed.takeIf { it.isNotEmpty() },
            action = action.name
        )
        n.repo.updateEntry(updated)
        return SavedEntry(updated)
    }
}
