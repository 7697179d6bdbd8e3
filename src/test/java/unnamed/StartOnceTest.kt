/*
 * Invoking StartOnce(1, null) as a suspend function is expected to throw NullPointerException.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test

class StartOnceTest {
    @Test fun failOnRun() {
        assertThrows(NullPointerException::class.java) { runBlocking { (StartOnce(1, null) as suspend () -> Any?)() } }
    }
}
