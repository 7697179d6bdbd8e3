/*
 * Loads an item entry by id and, when its fallback flag differs from the requested one, saves a
 * changed copy through the store. The label tracks which store call the job is waiting on. Turning
 * fallback on builds the copy with the clock's time. Turning it off first fetches a count for
 * the entry id and puts it into the copy. After the save, only the fallback-on path runs a
 * database task for the entry id, and the job returns the updated entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

// Sets the fallback flag of a stored entry and saves it; turning the flag on also runs a follow-up database task.
class SequenceResizeJob(
    @JvmField val `$repository`: Repository,
    @JvmField val `$itemId`: Long,
    @JvmField val `$useFallbackEntry`: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion),
    Function1<Any?, Any?> {

    @JvmField
    var `L$0`: ItemEntry? = null

    @JvmField
    var `L$1`: ItemEntry? = null

    /**
     * 0 before the load, 1 awaiting findById, 2 awaiting countFor, 3 awaiting save, 4 awaiting the
     * database task; any other value throws.
     */
    @JvmField
    var label: Byte = 0

    override fun invoke(p1: Any?): Any? {
        return SequenceResizeJob(`$repository`, `$itemId`, `$useFallbackEntry`, p1 as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        val repository = `$repository`
        val store = repository.store
        val useFallback = `$useFallbackEntry`
        var outcome: Any? = `$result`.value
        var original: ItemEntry? = null
        var updated: ItemEntry? = null
        // 1: entry loaded, 2: count loaded, 3: ready to save, 4: saved
        var phase: Int
        // Each branch restores the locals kept in L$0 and L$1 and sets phase so the shared blocks
        // below continue at the right step; resuming at 3 sets phase 4 so only the fallback step
        // can still run.
        when (label.toInt()) {
            0 -> {
                `$result`.throwOnFailure()
                label = 1
                outcome = store.findById(`$itemId`, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                phase = 1
            }
            1 -> {
                `$result`.throwOnFailure()
                phase = 1
            }
            2 -> {
                updated = `L$1`
                original = `L$0`
                `$result`.throwOnFailure()
                phase = 2
            }
            3 -> {
                updated = `L$1`
                original = `L$0`
                `$result`.throwOnFailure()
                phase = 4
            }
            4 -> {
                val saved = `L$1`
                `$result`.throwOnFailure()
                return saved
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (phase == 1) {
            // A missing entry ends the job with null, and an entry already at the requested flag
            // is returned as is without saving.
            val loaded = outcome as ItemEntry? ?: return null
            if (loaded.fallback == useFallback) {
                return loaded
            }
            if (useFallback) {
                updated = ItemEntry.copyOf(
                    loaded, 0L, 0L, null, null, null, null, true, repository.clock.get(), 0, 831
                )
                original = loaded
                phase = 3
            } else {
                val id = loaded.id
                `L$0` = loaded
                `L$1` = loaded
                label = 2
                // Both slots hold the same loaded entry; the count returns in outcome, which the
                // phase 2 block reads to build the copy.
                outcome = store.countFor(id, this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                original = loaded
                updated = loaded
                phase = 2
            }
        }
        if (phase == 2) {
            // Mask bits follow ItemEntry's components: 319 keeps 0-5 and 8 (addedAt) and takes
            // checked, checkedAt and position (bit 9, clear), so the fetched count is saved.
            updated = ItemEntry.copyOf(
                updated, 0L, 0L, null, null, null, null, false, null, (outcome as Number).toInt(), 319
            )
            phase = 3
        }
        if (phase == 3) {
            `L$0` = original
            `L$1` = updated
            label = 3
            if (store.save(updated, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Reached after the save on both paths, but only fallback-on runs the task; L$0 is dropped
        // because only the id is needed, and L$1 keeps the entry that a resume at 4 returns.
        if (useFallback) {
            val id = original!!.id
            `L$0` = null
            `L$1` = updated
            label = 4
            val database = store.database
            val done = DatabaseCalls.runWithDatabase(this, DbQuery(id, 7), database, false, true)
            // When runWithDatabase does not suspend, its value is ignored and the updated entry is
            // returned.
            if ((if (done !== COROUTINE_SUSPENDED) Unit else done) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return updated
    }

}
