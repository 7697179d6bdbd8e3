/*
 * Returns true only when the repo holds more than one list and query 11 for id is non-null, and in
 * that case it runs query 8 first.
 */
package unnamed

class MultiItemCheck(val repository: Repository, val id: Long) {
    suspend fun check(): Boolean {
        if (repository.repo.loadLists().size > 1) {
            if (QueryRunner.perform(DbQuery(id, 11), repository.repo.db, true, false) != null) {
                QueryRunner.perform(DbQuery(id, 8), repository.repo.db, false, true)
                return true
            }
        }

        return false
    }
}
