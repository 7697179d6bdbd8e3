/*
 * Returns a suspend job that imports a backup in three passes: aisle order, known items, then lists
 * with their items. The known-item pass inserts new known items and merges stored ones, matched on
 * the key of the cleaned name cut to 120 characters. The list pass reuses or creates a list per
 * name and appends items the list lacks. The job counts created lists, inserted items, skipped
 * items and inserted known items, and returns them in an ImportSummary.
 */
package unnamed

/**
 * Builds the import job for a backup: restores the aisle order, merges the saved known items and
 * recreates the lists with their items. Names are cut to 120 characters before they are keyed.
 */
public fun importBackup(backup: BackupData, repo: Repository): suspend () -> ImportSummary = {
    var skipped = 0
    val backupOrder = ArrayList<Aisle>()
    for (obj in backup.categoryOrder) {
        // Names that match no Aisle entry are skipped.
        val found = Aisle.entries.firstOrNull { it.name == obj }
        if (found != null) {
            backupOrder.add(found)
        }
    }
    if (backupOrder.isNotEmpty()) {
        // Categories named in the backup come first, the others follow in declaration order.
        val named = backupOrder.toList()
        // Example: entries A, B, C with backup order [C, A] get positions C=0, A=1, B=2.
        val others = Aisle.entries.filterNot { obj -> backupOrder.contains(obj) }
        (named + others).forEachIndexed { position, category ->
            repo.dao.setCategoryPosition(category.name, position)
        }
    }
    var learned = 0
    for (item in backup.links) {
        // Blank names are skipped without being counted.
        val parsed = ParsedQuery.parse(item.url) ?: continue
        val link = parsed.text.take(120)
        val key = TextNormalizer.normalize(link)
        val stored = repo.dao.findByKey(key)
        if (stored == null) {
            repo.dao.insert(
                KnownItemEntity(
                    url = link,
                    key = key,
                    label = TextNormalizer.format(link),
                    category = Aisle.fromName(item.category).name,
                    source = Origin.LEARNED,
                    starred = item.starred,
                    visitCount = item.visitCount.coerceAtLeast(0),
                    lastVisitedAt = item.lastVisitedAt,
                )
            )
            // learned counts only newly inserted known items, not merged ones.
            learned++
            continue
        }
        // Merge into the stored link; the backup's category only wins when it starred the link first.
        val takeBackupCategory = item.starred && !stored.starred
        val visitCount = maxOf(stored.visitCount, item.visitCount)
        // Keeps the later visit time, or null when neither side has one.
        val lastVisitedAt = listOfNotNull(stored.lastVisitedAt, item.lastVisitedAt).maxOrNull()
        val category = if (takeBackupCategory) {
            Aisle.fromName(item.category).name
        } else {
            stored.category
        }
        val merged = stored.copy(
            category = category,
            starred = stored.starred || item.starred,
            visitCount = visitCount,
            lastVisitedAt = lastVisitedAt,
        )
        // Skips the write when the merge changed nothing.
        if (merged != stored) {
            repo.dao.update(merged)
        }
    }
    var createdLists = 0
    var imported = 0
    for (backupList in backup.groups) {
        val listName = repo.normalizeListName(backupList.name) ?: continue
        // Lists are re-read for every backup list, so a list created earlier in this loop is found
        // again when a later backup list has the same name.
        val group = repo.dao.getLists().firstOrNull { it.name == listName } ?: run {
            val created = ShoppingList(
                position = repo.dao.nextListPosition(),
                createdAt = repo.clock(),
                name = listName,
            )
            // The stored id from insertList is needed so the items below point at the new row.
            val saved = created.copy(id = repo.dao.insertList(created))
            createdLists++
            saved
        }
        for (entry in backupList.items) {
            val parsed = ParsedQuery.parse(entry.url) ?: continue
            val url = parsed.text.take(120)
            val key = TextNormalizer.normalize(url)
            // Items already present in the group are skipped.
            if (repo.dao.findInList(group.id, key) != null) {
                // skipped counts items already in the list.
                skipped++
                continue
            }
            // A note that is blank after trimming is stored as null.
            val note = entry.note?.trim()?.take(120)?.ifEmpty { null }
            val category = Aisle.fromName(entry.category).name
            val completed = entry.completed
            // A completed item without a timestamp gets the current clock time, and an open item
            // never keeps one.
            val completedAt = if (completed) entry.completedAt ?: repo.clock() else null
            val createdAt = entry.createdAt
            val position = repo.dao.nextItemPosition(group.id)
            repo.dao.insertItem(
                ListItem(group.id, url, key, note, category, completed, completedAt, createdAt, position)
            )
            imported++
        }
        // Runs once per group, even when none of its items were inserted.
        repo.dao.renumberItems(group.id)
    }
    ImportSummary(createdLists, imported, skipped, learned)
}
