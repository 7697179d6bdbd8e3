/*
 * Runs each numbered step of CoroutineStep through callBlock against real objects: a Repository
 * over an AppDatabase under Robolectric, view models, flows, channels, UI state holders and
 * transactions. Each test builds the receiver and argument that its step expects, runs the step
 * inline or as a background job, and checks the effects. Steps that keep running are launched with
 * bg, given time with yield or delay, and then cancelled.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

import android.database.sqlite.SQLiteConstraintException
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.textclassifier.TextClassifier
import android.widget.LinearLayout
import java.io.IOException
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutineStepTest {
    /**
     * Lazy, so the database is only built in tests that use it, inside the Robolectric runtime.
     */
    private val p by lazy { Repository(AppDatabase(RuntimeEnvironment.getApplication(), null)) }

    /* Runs step label n with receiver r and argument a as its caller does; v is the invoke value. */
    private suspend fun go(r: Any?, a: Any?, n: Int, v: Any? = null) = callBlock(CoroutineStep(r, a, null, n.toByte()), v)
    /**
     * Launches the step and passes the launched coroutine's scope as the invoke value, for steps
     * that run until cancelled.
     */
    private fun CoroutineScope.bg(r: Any?, a: Any?, n: Int) = launch { go(r, a, n, this) }
    /**
     * Casts a one-argument suspend lambda to its Function2 form of value plus continuation, which
     * is how the steps call it.
     */
    private fun fn(f: suspend (Any?) -> Any?) = f as Any as Function2<Any?, Any?, Any?>
    private fun collect(to: MutableList<Any?>) = FlowCollector<Any?> { to += it }

    @Test fun saveItemAndList() = runBlocking {
        // Step 0 inserts an item, and it fails on a constraint while list 1 does not exist. Once
        // step 1 has saved "Week", the item goes in and the list shows one item to buy.
        assertTrue(runCatching { go(p, ItemEntry(listId = 1, name = "Milk"), 0) }.exceptionOrNull() is SQLiteConstraintException)
        go(p, ShoppingList(name = "Week"), 1)
        go(p, ItemEntry(listId = 1, name = "Milk"), 0)
        val s = p.lists.first().single()
        assertEquals("Week", s.list.name)
        assertEquals(1, s.toBuy)
    }

    @Test fun saveAisleOrder() = runBlocking {
        val m = ItemsViewModel(p)
        // Step 19 saves the given aisle order and posts a confirmation message.
        go(m, Aisle.entries.reversed(), 19)
        assertEquals(Aisle.entries.reversed(), p.aisleOrder.first().map { it.group })
        assertEquals("AISLE ORDER SAVED", m.messages.current.value!!.text)
    }

    @Test fun gatherRepositoryItems() = runBlocking {
        val seen = ObservableValue(null)
        // Step 26 keeps publishing the repository's items into seen; the test polls for up to 3 s
        // until the single Eggs row appears.
        val j = bg(p, seen, 26)
        go(p, ShoppingList(name = "W"), 1)
        go(p, ItemEntry(listId = 1, name = "Eggs"), 0)
        withTimeout(3000) { while ((seen.value as List<*>?)?.size != 1) delay(5) }
        assertEquals("Eggs", ((seen.value as List<*>)[0] as ItemEntry).name)
        j.cancelAndJoin()
    }

    @Test fun deleteLearnedItemWithUndo() = runBlocking {
        val m = ItemsViewModel(p)
        val milk = LearnedItem(5, " milk ", "DAIRY", "milk", "milk")
        // Step 18 only deletes a learned item that is stored. The first call posts nothing. After
        // restore, the call deletes the item and posts a message naming MILK, and undo puts the
        // item back.
        go(m, milk, 18)
        assertNull(m.messages.current.value)
        p.dao.restore(milk)
        go(m, milk, 18)
        assertEquals(emptyList<Any>(), p.learned.first())
        assertEquals("LEARNED ITEM DELETED: MILK", m.messages.current.value!!.text)
        m.messages.undo()
        assertEquals(listOf(milk), p.learned.first())
        assertEquals("LEARNED ITEM RESTORED: MILK", m.messages.current.value!!.text)
    }

    @Test fun publishSlotListenerAndHold() = runBlocking {
        val src = ChangeSource()
        // Step 2 holds the source's slot while the producer runs: it installs a SlotListener with
        // one holder, and cancelling the channel removes the listener and drops the holder count
        // to 0.
        val ch = produce<Any?> { go(null, src, 2, this) }
        yield()
        assertTrue(src.slot.current.get() is SlotListener)
        assertEquals(1, src.slot.anchor.holders.get())
        ch.cancel()
        yield()
        assertNull(src.slot.current.get())
        assertEquals(0, src.slot.anchor.holders.get())
    }

    @Test fun keepPopupAlignedWithOwner() = runBlocking {
        val a = RuntimeEnvironment.getApplication()
        val owner = View(a)
        val popup = PopupLayout(owner)
        // A 7-wide view placed before the owner in this horizontal row moves the owner away from
        // the origin, so matching x shows that the popup really was moved.
        a.getSystemService(WindowManager::class.java)!!.addView(LinearLayout(a).apply { addView(View(a), 7, 7); addView(owner, 10, 10); addView(popup) },
            WindowManager.LayoutParams())
        shadowOf(Looper.getMainLooper()).idle()
        // Step 3 runs for 100 ms in the background and leaves the popup's x at the owner's
        // on-screen x.
        val j = bg(null, popup, 3)
        delay(100)
        j.cancelAndJoin()
        assertEquals(IntArray(2).also(owner::getLocationOnScreen)[0].toFloat(), popup.x, 0f)
    }

    @Test fun holdInputLockWhileActive() = runBlocking {
        val flag = ActivityFlag(true)
        val c = InteractionController()
        // Step 4 sets the PreventUserInput priority while the flag is active; when run again after
        // the flag is cleared, it leaves the controller unheld.
        go(flag, c, 4)
        assertEquals(InputPriority.PreventUserInput, c.priority)
        flag.active = false
        go(flag, c, 4)
        assertFalse(c.isHeld())
    }

    @Test fun runTaskOnHost() = runBlocking {
        var ran = false
        // Step 5 starts the lazy task's job, so its body has run by the time the step returns.
        go(this, Task(launch(start = CoroutineStart.LAZY) { ran = true }), 5)
        assertTrue(ran)
    }

    @Test fun pipeFlowIntoChannelSink() = runBlocking {
        val ch = Channel<Any?>(3)
        // Step 6 sends each flow value into the channel passed as the invoke value; a capacity of
        // 3 holds them all with no reader.
        go(null, ValueStream(flowOf(1, 2, 3)), 6, ch)
        ch.close()
        assertEquals(listOf(1, 2, 3), ch.toList())
    }

    @Test fun forwardFlowToCollector() = runBlocking {
        val c = Collector(null, 1)
        // Step 7 emits the flow's values into the Collector in order.
        go(null, ValueStream(flowOf(1, 2)), 7, c)
        assertEquals(listOf(1, 2), c.content)
    }

    @Test fun animateDismissThenHide() = runBlocking {
        val d = DismissState(40f)
        var shown: Any? = null
        // Step 8 animates the offset to minus the dismiss distance, so 40 gives -40, and then runs
        // the runnable, which sees the holder already hidden.
        go(d, Runnable { shown = d.holder.visible.value }, 8)
        assertEquals(-40f, d.offset.current, 0f)
        assertEquals(false, shown)
    }

    @Test fun bringCursorIntoView() = runBlocking {
        val s = TextFieldState("0123456789", 0x0000000700000003)
        val r = ViewRequester(null)
        // Without a layout, step 9 fails with a NullPointerException. With a layout, it moves the
        // cursor to 7 and requests a rectangle starting at 70.
        assertTrue(runCatching { go(s, r, 9) }.exceptionOrNull() is NullPointerException)
        s.layoutHolder = TextFieldState.LayoutHolder(LayoutResult(s.text, 10f, 20f))
        go(s, r, 9)
        assertEquals(7, s.cursorTracker.offset)
        assertEquals(70f, r.requested!!.left, 0f)
    }

    @Test fun detectTapsOnTextField() = runBlocking {
        val s = TextFieldState("abcdef").apply { layoutHolder = TextFieldState.LayoutHolder(LayoutResult(text, 10f, 20f)) }
        val node = InputNode()
        // Step 10 detects taps: a press and a release at x = 30 put the cursor at offset 3.
        val j = bg(node, s, 10)
        yield()
        val at = PointerChange.pack(30f, 5f)
        node.dispatch(PointerEventData(listOf(PointerChange(1, 0, at, true, at, false)), null))
        node.dispatch(PointerEventData(listOf(PointerChange(1, 50, at, false, at, true)), null))
        yield()
        j.cancelAndJoin()
        assertEquals(3, s.cursorTracker.offset)
    }

    @Test fun handListToBatchProcessor() = runBlocking {
        val got = ArrayList<Any?>()
        // Step 11 hands each list element to the collector in order.
        go(null, listOf(1, 2), 11, collect(got))
        assertEquals(listOf(1, 2), got)
    }

    @Test fun runHandlerInChildScope() = runBlocking {
        val got = ArrayList<Any?>()
        // Step 12 collects the receiver's stream into the collector given as the argument.
        go(ValueStream(flowOf("a")), collect(got), 12)
        assertEquals(listOf("a"), got)
    }

    @Test fun subscribeCollectorToEventSource() = runBlocking {
        val got = ArrayList<Any?>()
        // Step 13 subscribes the collector to the stream, and it receives every value.
        go(null, ValueStream(flowOf("a", "b")), 13, collect(got))
        assertEquals(listOf("a", "b"), got)
    }

    @Test fun blinkCaretFlag() = runBlocking {
        val b = BlinkState()
        val f = ObservableValue(false)
        // Step 14 blinks the flag: it is true after 265 ms and false after 795 ms. Once stopped,
        // the loop ends with the flag true, and a run on a stopped BlinkState sets it true and
        // returns.
        val j = bg(b, f, 14)
        delay(265)
        assertEquals(true, f.value)
        delay(530)
        assertEquals(false, f.value)
        b.stopped = true
        j.join()
        assertEquals(true, f.value)
        f.value = false
        go(b, f, 14)
        assertEquals(true, f.value)
    }

    @Test fun scrollListToEnd() = runBlocking {
        val s = ListState()
        // Step 15 scrolls to the list's size, so three items give a first visible index of 3.
        go(s, listOf(1, 2, 3), 15)
        assertEquals(3, s.firstVisibleItemIndex)
    }

    @Test fun animateScrollToStoredIndex() = runBlocking {
        val s = ListState(2)
        // Step 16 scrolls to the stored index: -2 ends at 0, and 3 ends at 3.
        go(s, ValueState(-2), 16)
        assertEquals(0, s.firstVisibleItemIndex)
        go(s, ValueState(3), 16)
        assertEquals(3, s.firstVisibleItemIndex)
    }

    @Test fun observeStateForever() = runBlocking {
        val st = MutableStateFlow<Any?>(1)
        val got = ArrayList<Any?>()
        // Step 17 collects the state stream until cancelled, receiving the initial value and then
        // the update.
        val j = bg(StateStream(st), collect(got), 17)
        yield()
        st.value = 2
        yield()
        assertEquals(listOf(1, 2), got)
        j.cancelAndJoin()
    }

    @Test fun drainSharedStream() = runBlocking {
        val sh = MutableSharedFlow<Any?>()
        val got = ArrayList<Any?>()
        // Step 20 hands each emitted value to the function. The yield lets it subscribe first,
        // because a shared flow without replay drops values emitted before anyone collects.
        val j = bg(SharedValueStream(sh), { v: Any? -> got += v }, 20)
        yield()
        sh.emit("x")
        yield()
        assertEquals(listOf("x"), got)
        j.cancelAndJoin()
    }

    @Test fun scrollWithUserPriority() = runBlocking {
        val n = ScrollNode(ScrollSettings(0f, 100f))
        var during = false
        // Step 21 runs the function inside a scroll, so a scroll is in progress; the delta of 30
        // moves the state from 0 to 30.
        go(ScrollScopeHolder(n), fn { s -> during = (s as ScrollNode).isScrollInProgress(); s.dispatchRawDelta(30f) }, 21)
        assertTrue(during)
        assertEquals(30f, n.state.value, 0f)
    }

    @Test fun runActionBesideBackgroundJob() = runBlocking {
        val sc = CoroutineScope(coroutineContext + Job())
        val jobs = sc.coroutineContext.job.children
        var during = 0
        // Step 22 runs the action while one background job is active in the given scope. It
        // returns the action's result or rethrows its failure, and it leaves no active job behind.
        assertEquals("x", go(null, TaskAction { delay(5); during = jobs.count { it.isActive }; "x" }, 22, sc))
        assertEquals(1, during)
        val bad = runCatching { go(null, TaskAction { delay(5); throw IOException() }, 22, sc) }
        assertTrue(bad.exceptionOrNull() is IOException)
        assertTrue(jobs.none { it.isActive })
    }

    @Test fun callBlockWithPayload() = runBlocking {
        val pl = Payload(PressStart())
        // Step 23 calls the function with the payload and returns its result.
        assertSame(pl, go(fn { delay(1); it }, pl, 23))
    }

    @Test fun callBlockWithTextClassifier() = runBlocking {
        val f = fn { listOf(it) }
        // Step 24 gives a null receiver a null result; given a TextClassifier, it returns the
        // function's result for that classifier.
        assertNull(go(null, f, 24))
        assertEquals(listOf(TextClassifier.NO_OP), go(TextClassifier.NO_OP, f, 24))
    }

    @Test fun runTransactionFunctionAndMarkCommitted() = runBlocking {
        val t = Transaction()
        var given: Any? = null
        // Step 25 passes the given transaction to the function and marks the transaction it
        // returns as committed.
        val r = go(null, fn { given = it; delay(1); Transaction() }, 25, t) as Transaction
        assertSame(t, given)
        assertTrue(r.status.committed.get())
    }

    @Test fun followPresenterStoreUpdates() = runBlocking {
        val st = MutableStateFlow<Any?>("a")
        val pr = Presenter(Presenter.Store(StateStream(st)))
        // Step 27 follows the presenter's store, so current tracks the stream's latest value.
        val j = bg(null, pr, 27)
        yield()
        st.value = "b"
        yield()
        assertEquals("b", pr.current)
        j.cancelAndJoin()
    }

    @Test fun runBlockInsideTransactionOnly() = runBlocking {
        val b = TransactionBlock { "ok" }
        // Step 28 runs the block only inside a TransactionElement context; outside one, it fails
        // with this message.
        assertEquals("ok", withContext(TransactionElement()) { go(null, b, 28, this) })
        assertEquals("Expected a TransactionElement in the CoroutineContext but none was found.",
            runCatching { go(null, b, 28, this) }.exceptionOrNull()?.message)
    }

    @Test fun dispatchScrollRequest() = runBlocking {
        val n = ScrollNode(ScrollSettings(50f, 100f))
        // Step 29 applies the request's y delta of 10: with the flag set, the state goes from 50
        // to 60; with it clear, the state goes from 60 back to 50.
        go(ScrollRequest(PointerChange.pack(0f, 10f), true), n, 29)
        assertEquals(60f, n.state.value, 0f)
        go(ScrollRequest(PointerChange.pack(0f, 10f), false), n, 29)
        assertEquals(50f, n.state.value, 0f)
    }
}
