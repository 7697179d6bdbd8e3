/*
 * Finds the cached word for a name by its primary key, or else the best match for its secondary
 * key, and then stores it as a new learned word or raises its hit count and last-seen time. It
 * then settles the entry for that word in this request. A missing entry is inserted, and a stale
 * one is revived. A live one is returned, and it is retagged when a different non-null tag is
 * given. New and revived rows take their position from cache.flush for the request.
 */
package unnamed

internal suspend fun pageCacheLookup(repository: Repository, name: String, requestId: Long, tag: String?): AddOutcome {
    val cache = repository.cache
    val now = repository.clock()
    var cached: KnownItem? = cache.find(TextNormalizer.normalize(name))
    if (cached == null) {
        // best candidate: most hits, then most recently seen, then alphabetically first text
        cached = cache.scan(TextNormalizer.format(name)).maxWithOrNull { x, y ->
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
    val wd = cached
    val word: KnownItem
    if (wd == null) {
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
        word = w.copy(id = cache.store(w))
    } else {
        word = wd.copy(hits = wd.hits + 1, lastSeen = now)
        cache.update(word)
    }

    val row = cache.entry(requestId, word.primaryKey)
    if (row == null) {
        val entry = ListItem(
            requestId = requestId,
            text = word.text,
            key = word.primaryKey,
            tag = tag,
            category = word.category,
            isStale = false,
            payload = null,
            createdAt = now,
            position = cache.flush(requestId)
        )
        // isNewWord is true only when neither key lookup found a word.
        return ItemAdded(entry = entry.copy(id = cache.insertEntry(entry)), isNewWord = wd == null)
    }
    if (row.isStale) {
        // a stale row is revived at a fresh position with its payload cleared
        val revived = row.copy(
            tag = tag ?: row.tag,
            isStale = false,
            payload = null,
            position = cache.flush(requestId)
        )
        cache.replace(revived)
        return ItemRevived(stale = revived)
    }
    var retag = false
    // A null tag never clears an existing tag. An equal tag returns the row unchanged, with retag
    // false.
    if (tag != null && tag != row.tag) {
        retag = true
        val retagged = row.copy(tag = tag)
        cache.replace(retagged)
        return ItemFound(entry = retagged, retag = retag)
    }
    return ItemFound(entry = row, retag = retag)
}
