/*
 * Invokes IoRecoveryCoroutine as a two-argument suspend block in two constructor forms. The
 * Context form passes the wrapped Worker to the callback as its first argument. Given an
 * IOException, the form built from 3 hands the reader a frozen Preferences. Given an
 * IllegalStateException, it rethrows without calling the reader.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class IoRecoveryCoroutineTest {
    private fun block(c: IoRecoveryCoroutine) = c as suspend (Any?, Any?) -> Any?

    @Test fun workerToCallback() = runBlocking {
        var got: Any? = null
        val w = Worker()
        val cb = object : Callback { override fun invoke(a: Any?, b: Any?): Any? { got = a; return Unit } }
        block(IoRecoveryCoroutine(Context(w), cb, null))(null, null)
        assertSame(w, got)
    }

    @Test fun recoverFromIOException() = runBlocking {
        val got = ArrayList<Any?>()
        val reader = object : Reader { override suspend fun invoke(value: Any?) { got += value } }
        block(IoRecoveryCoroutine(3, null))(reader, IOException())
        assertTrue((got.single() as Preferences).frozen)
        try {
            block(IoRecoveryCoroutine(3, null))(reader, IllegalStateException("x"))
            fail()
        } catch (e: IllegalStateException) {
            // The reader still holds only the Preferences from the IOException case.
            assertEquals(1, got.size)
        }
    }
}
