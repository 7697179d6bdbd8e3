/*
 * Finds the known item for a name by its primary key, or else the best match for its secondary
 * key, and then stores it as a new learned item or raises its hit count and last-seen time. It
 * then settles the entry for that item in this list. A missing entry is inserted, and a stale
 * one is revived. A live one is returned, and it is retagged when a different non-null tag is
 * given. New and revived rows take their position from nextItemPosition for the list.
 */
package unnamed

internal suspend fun addItemByName(repository: Repository, name: String, listId: Long, tag: String?): AddOutcome {
    val queries = repository.addQueries
    val now = repository.clock()
    var found: KnownItem? = queries.find(TextNormalizer.normalize(name))
    if (found == null) {
        // best candidate: most hits, then most recently seen, then alphabetically first text
        found = queries.findBySearchKey(TextNormalizer.format(name)).maxWithOrNull { x, y ->
            var order = x.hits.compareTo(y.hits)
            if (order == 0) {
                // A null lastSeen counts as the oldest possible, so a word that has been seen wins
                // the tie.
                order = (x.lastSeen ?: Long.MIN_VALUE).compareTo(y.lastSeen ?: Long.MIN_VALUE)
            }
            if (order == 0) {
                // The arguments are reversed, so the maximum is the alphabetically first text:
                // "ant" beats "bee".
                order = compareValues(y.text, x.text)
            }
            order
        }
    }
    val word: KnownItem
    if (found == null) {
        val w = KnownItem(
            text = name,
            primaryKey = TextNormalizer.normalize(name),
            secondaryKey = TextNormalizer.format(name),
            category = "OTHER",
            origin = Origin.LEARNED,
            hits = 1,
            lastSeen = now
        )
        // store returns the new id, which is copied onto the word.
        word = w.copy(id = queries.store(w))
    } else {
        word = found.copy(hits = found.hits + 1, lastSeen = now)
        queries.update(word)
    }

    val row = queries.findItem(listId, word.primaryKey)
    if (row == null) {
        val entry = ListItem(
            listId = listId,
            text = word.text,
            key = word.primaryKey,
            tag = tag,
            category = word.category,
            isStale = false,
            payload = null,
            createdAt = now,
            position = queries.nextItemPosition(listId)
        )
        // isNewWord is true only when neither key lookup found a word.
        return ItemAdded(entry = entry.copy(id = queries.insertEntry(entry)), isNewWord = found == null)
    }
    if (row.isStale) {
        // a stale row is revived at a fresh position with its payload cleared
        val revived = row.copy(
            tag = tag ?: row.tag,
            isStale = false,
            payload = null,
            position = queries.nextItemPosition(listId)
        )
        queries.replace(revived)
        return ItemRevived(stale = revived)
    }
    var retag = false
    // A null tag never clears an existing tag. An equal tag returns the row unchanged, with retag
    // false.
    if (tag != null && tag != row.tag) {
        retag = true
        val retagged = row.copy(tag = tag)
        queries.replace(retagged)
        return ItemFound(entry = retagged, retag = retag)
    }
    return ItemFound(entry = row, retag = retag)
}
