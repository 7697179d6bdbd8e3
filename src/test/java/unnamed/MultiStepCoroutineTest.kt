/*
 * Builds MultiStepCoroutine with different arguments and runs it as a launch block, a suspend
 * function or a producer, then checks what that form did. Time-dependent tests launch into a scope
 * on VirtualClock and move time with advanceTo. The others use runBlocking, and the settings and
 * database tests use the Robolectric application. Covered forms include screen-state collection
 * after a frame, alpha blinking, settings updates and a closed store, backup import, paint events,
 * delayed recollection, actor draining, shared-stream forwarding, join-then-await, and
 * invalidation refresh.
 */
package unnamed

import android.database.DatabaseUtils
import android.net.Uri
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class MultiStepCoroutineTest {
    /**
     * sc runs on the VirtualClock vt, so delays in coroutines launched there complete as advanceTo
     * moves the clock.
     */
    private val vt = VirtualClock()
    private val sc = CoroutineScope(vt)
    private fun CoroutineScope.go(m: MultiStepCoroutine) = launch(block = m as suspend CoroutineScope.() -> Unit)
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun frameThenCollectScreenState() = runBlocking {
        val s = MutableStateFlow<Any?>(1)
        val c = Context()
        // With FrameClock(1) in its context, the coroutine copies each state value into c: first
        // 1, then 2 after the update. Each copy is awaited by polling under a timeout.
        val j = launch(FrameClock(1), block = MultiStepCoroutine(ScreenModel(StateStream(s)), c, null, 0) as suspend CoroutineScope.() -> Unit)
        withTimeout(2000) { while (c.value != 1) delay(1) }
        s.value = 2
        withTimeout(2000) { while (c.value != 2) delay(1) }
        assertTrue(j.isActive); j.cancel()
        // With a null stream the coroutine ends by itself, so join returns within the timeout.
        withTimeout(500) { go(MultiStepCoroutine(ScreenModel(null), c, null, 0)).join() }
    }

    @Test fun alphaBlink() {
        val log = ArrayList<Any?>()
        val idle = ArrayList<Any?>()
        val prev = sc.launch { awaitCancellation() }
        // The blinker given true first cancels prev, then logs alpha 1, 0, 1 by time 1250. The
        // blinker given false logs only 1 in that time.
        val j = sc.go(MultiStepCoroutine(Task(prev), Blinker(Rec(log), true), null, 1))
        val k = sc.go(MultiStepCoroutine(null, Blinker(Rec(idle), false), null, 1))
        vt.advanceTo(1250)
        assertTrue(prev.isCancelled)
        assertEquals(listOf(1f, 0f, 1f), log)
        assertEquals(listOf(1f), idle)
        // After cancellation, each log ends with alpha 0.
        j.cancel(); k.cancel(); vt.advanceTo(1300)
        assertEquals(0f, log.last()); assertEquals(listOf(1f, 0f), idle)
    }

    /**
     * Rec records each value written to it.
     */
    class Rec(val log: MutableList<Any?>) : Registry() {
        override fun setValue(value: Any?) { log.add(value) }
    }

    @Test fun settingsSaved() = runBlocking {
        val big = DisplaySettings(SettingsConfig.DEFAULT, TextSize.LARGE)
        val s1 = SettingsStore.open(app)
        assertSame(big, s1.updateData { big }) // not loaded yet: reload, then transform
        // The second update transforms the stored settings, and a newly opened store reads SMALL
        // back.
        s1.updateData { DisplaySettings((it as DisplaySettings).config, TextSize.SMALL) }
        assertEquals(TextSize.SMALL, (SettingsStore.open(app).data.first() as DisplaySettings).textSize)
        val store = SettingsStore.open(app)
        val e = IllegalStateException("closed")
        // With the cache forced into a FinalState holding e, the update fails with that same
        // exception rather than applying its transform.
        store.cache.states.value = FinalState(e)
        val req = UpdateRequest({ _: Any?, _: Any? -> big } as Function2<*, *, *>, null, coroutineContext)
        assertSame(e, runCatching { (MultiStepCoroutine(store, req, null, null) as suspend (Any?) -> Any?)(null) }.exceptionOrNull())
    }

    @Test fun importFromFile() = runBlocking {
        val p = Repository(AppDatabase(app, null))
        // The view model reads the file through the content resolver, imports it into p, and
        // publishes a status message.
        val vm = ImportViewModel(app.contentResolver, Messages(), p)
        val f = File(app.filesDir, "b.json")
        // One known item and one list with two items account for the +1 list, +2 items and +1
        // learned in the status.
        BackupData(listOf(), listOf(BackupKnownItem("salt", null, false, 1, null)),
            listOf(BackupList("Week", listOf(BackupItem("milk", null, null, false, null, 1), BackupItem("eggs", "6", null, true, 2, 1))))).writeTo(f)
        vm.importFrom(this, Uri.fromFile(f)).join()
        assertEquals("IMPORT OK: +1 LIST \u00b7 +2 ITEMS \u00b7 +1 LEARNED \u00b7 0 ALREADY THERE", vm.status.current.value!!.text)
        assertEquals(2, DatabaseUtils.longForQuery(p.database.connection.database, "SELECT COUNT(*) FROM items", null))
        // A content URI that cannot be resolved is reported as an error status.
        vm.importFrom(this, Uri.parse("content://none/x")).join()
        assertEquals("IMPORT FAILED: FILE NOT READABLE", vm.status.current.value!!.text)
        assertTrue(vm.status.current.value!!.isError)
    }

    @Test fun drawPaintEvents() {
        val draws = ArrayList<List<Any?>>()
        // The draw lambda records its first, third and fourth arguments.
        val p = Painter(Density(2f), "t") { t, _, w, m -> draws.add(listOf(t, w, m)) }
        // The job is stored on the painter, and the last assertion expects it cleared to null once
        // the coroutine ends.
        p.job = sc.go(MultiStepCoroutine(p, null, 4))
        // Two PressStart events give two identical draws once the clock moves.
        p.events.trySend(PressStart()); p.events.trySend(PressStart())
        vt.advanceTo(1)
        assertEquals(listOf(listOf("t", 12f, 2f), listOf("t", 12f, 2f)), draws)
        p.job!!.cancel(); vt.advanceTo(2)
        assertNull(p.job)
    }

    @Test fun delayedRecollect() {
        val starts = ArrayList<Long>()
        // The flow records the virtual time of each collection.
        val m = MultiStepCoroutine(FlowHolder(ValueStream(flow { starts.add(vt.now); emit(1) })), null, 5)
        // collectLatest cancels the first run when the second null arrives at 100. A single
        // collection at 300 fits a 200 wait before collecting: the first run is cancelled before
        // it starts, and the second starts at 100 + 200.
        sc.launch { flow { emit(null); delay(100); emit(null) }.collectLatest(m as suspend (Any?) -> Unit) }
        vt.advanceTo(1000)
        assertEquals(listOf(300L), starts)
    }

    @Test fun actorDrain() {
        val got = ArrayList<Any?>()
        // The actor runs in sc and passes each offered message to the lambda.
        val a = MessageActor(sc) { m, _ -> got.add(m); Unit }
        a.offer("a"); a.offer("b"); a.offer("c")
        vt.advanceTo(1)
        assertEquals(listOf("a", "b", "c"), got)
        // remaining falls back to 0 once all three messages are processed.
        assertEquals(0, a.remaining.value.get())
        // Running the drain form directly afterwards fails a check(), whose default message is
        // "Check failed.".
        val e = runCatching { runBlocking { (MultiStepCoroutine(a, null, 6) as suspend (Any?) -> Any?)(null) } }.exceptionOrNull()
        assertEquals("Check failed.", e!!.message)
    }

    @Test fun forwardSharedStream() = runBlocking {
        val s = MutableSharedFlow<Any?>(2).apply { tryEmit("a"); tryEmit("b") }
        // The producer form sends each value the shared flow replays. The replay of 2 keeps a and
        // b for the new subscriber.
        val ch = produce(block = MultiStepCoroutine(SharedValueStream(s), null, 7) as suspend ProducerScope<Any?>.() -> Unit)
        assertEquals(listOf("a", "b"), listOf(ch.receive(), ch.receive()))
        ch.cancel()
    }

    @Test fun joinThenAwait() {
        val t = sc.launch { delay(100) }
        val d = CompletableDeferred<Unit>()
        sc.launch { delay(150); d.complete(Unit) }
        // The form joins t, done at 100, then awaits d, done at 150, so it cannot complete before
        // 150.
        val j = sc.go(MultiStepCoroutine(Task(t), Task(d), null, 8))
        vt.advanceTo(149); assertFalse(j.isCompleted)
        vt.advanceTo(150); assertTrue(j.isCompleted)
    }

    @Test fun invalidationRefreshInTransaction() = runBlocking {
        val db = AppDatabase(app, null)
        db.connection.database.execSQL("INSERT INTO lists VALUES (1, 'a', 0, 0)")
        db.connection.database.execSQL("INSERT INTO items VALUES (5, 1, 'Tea', 'tea', null, 'OTHER', 0, null, 0, 0)")
        // Inside the transaction, refresh reports nothing. Outside it, refresh reports once the
        // tables written by the raw inserts, and then reports nothing again.
        assertEquals(listOf<String>(), db.transaction(false) { db.tracker.refresh() })
        assertEquals(listOf("lists", "items"), db.tracker.refresh())
        assertEquals(listOf<String>(), db.tracker.refresh())
        // a list's delete cascades to its items: the tracker signals the items table too
        val counts = Channel<Int>(9)
        // The flow reruns its query whenever the items table is signalled and sends the row count.
        val job = launch { db.flow(arrayOf("items")) { it.rows("SELECT id FROM items").size }.collect { counts.send(it) } }
        withTimeout(5000) {
            assertEquals(1, counts.receive())
            // Only lists is named as the written table here.
            db.write("lists") { DbQuery(1, 8)(it) }
            assertEquals(0, counts.receive())
        }
        job.cancel()
    }
}
