/*
 * Returns a suspend job that imports a backup in three passes: category order, links, then groups
 * with their items. The link pass inserts unknown links and merges known ones, matched on the key
 * of the parsed URL cut to 120 characters. The group pass reuses or creates a group per name and
 * appends items the group lacks. The job counts created groups, inserted items, skipped items and
 * inserted links, and returns them in an ImportSummary.
 */
package unnamed

/**
 * Builds the import job for a backup: restores the category order, merges the saved links and
 * recreates the groups with their items. URLs are cut to 120 characters before they are keyed.
 */
public fun syncDecks(deckSource: BackupData, repo: Repository): suspend () -> ImportSummary = {
    var changed = 0
    val removedWatchIds = ArrayList<Aisle>()
    for (obj in deckSource.categoryOrder) {
        // Names that match no Aisle entry are skipped.
        val found = Aisle.entries.firstOrNull { it.name == obj }
        if (found != null) {
            removedWatchIds.add(found)
        }
    }
    if (removedWatchIds.isNotEmpty()) {
        // Categories named in the backup come first, the others follow in declaration order.
        val ids = removedWatchIds.toList()
        // Example: entries A, B, C with backup order [C, A] get positions C=0, A=1, B=2.
        val inputs = Aisle.entries.filterNot { obj -> removedWatchIds.contains(obj) }
        (ids + inputs).forEachIndexed { position, category ->
            repo.dao.setCategoryPosition(category.name, position)
        }
    }
    var index = 0
    for (item in deckSource.links) {
        // URLs that fail to parse are skipped without being counted.
        val existing = ParsedQuery.parse(item.url) ?: continue
        val link = existing.value.take(120)
        val typeId = TextNormalizer.normalize(link)
        val typeDef = repo.dao.findByKey(typeId)
        if (typeDef == null) {
            repo.dao.insert(
                LinkEntity(
                    url = link,
                    key = typeId,
                    label = TextNormalizer.format(link),
                    category = Aisle.fromName(item.category).name,
                    source = Origin.LEARNED,
                    starred = item.starred,
                    visitCount = item.visitCount.coerceAtLeast(0),
                    lastVisitedAt = item.lastVisitedAt,
                )
            )
            // index counts only newly inserted links, not merged ones.
            index++
            continue
        }
        // Merge into the stored link; the backup's category only wins when it starred the link first.
        val takeBackupCategory = item.starred && !typeDef.starred
        val visitCount = maxOf(typeDef.visitCount, item.visitCount)
        // Keeps the later visit time, or null when neither side has one.
        val lastVisitedAt = listOfNotNull(typeDef.lastVisitedAt, item.lastVisitedAt).maxOrNull()
        val category = if (takeBackupCategory) {
            Aisle.fromName(item.category).name
        } else {
            typeDef.category
        }
        val merged = typeDef.copy(
            category = category,
            starred = typeDef.starred || item.starred,
            visitCount = visitCount,
            lastVisitedAt = lastVisitedAt,
        )
        // Skips the write when the merge changed nothing.
        if (merged != typeDef) {
            repo.dao.update(merged)
        }
    }
    var presets = 0
    var imported = 0
    for (preset in deckSource.groups) {
        val linkId = repo.normalizeGroupName(preset.name) ?: continue
        // Groups are re-read for every preset, so a group created earlier in this loop is found
        // again when a later preset has the same name.
        val group = repo.dao.getGroups().firstOrNull { it.name == linkId } ?: run {
            val created = ShoppingList(
                position = repo.dao.nextGroupPosition(),
                createdAt = repo.clock(),
                name = linkId,
            )
            // The stored id from insertGroup is needed so the items below point at the new row.
            val saved = created.copy(id = repo.dao.insertGroup(created))
            presets++
            saved
        }
        for (entry in preset.items) {
            val parsed = ParsedQuery.parse(entry.url) ?: continue
            val url = parsed.value.take(120)
            val key = TextNormalizer.normalize(url)
            // Items already present in the group are skipped.
            if (repo.dao.findInGroup(group.id, key) != null) {
                // changed counts items skipped as duplicates.
                changed++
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
            repo.dao.insertGroupItem(
                ListItem(group.id, url, key, note, category, completed, completedAt, createdAt, position)
            )
            imported++
        }
        // Runs once per group, even when none of its items were inserted.
        repo.dao.refreshGroup(group.id)
    }
    ImportSummary(presets, imported, changed, index)
}
