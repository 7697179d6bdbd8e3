/*
 * Invokes DelayedLauncher once with true and once with false over the same owner. The check runs
 * right after the loop, yet expects the child's post-delay entry, so each invocation returns only
 * after the child it launched has finished. Only the true run logs anything.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DelayedLauncherTest {
    @Test fun runConditionalBlockInChildScope() = runBlocking {
        val owner = DataStoreCore(File("unused"), { it }, { ByteArray(0) })
        val log = ArrayList<String>()
        for (c in listOf(true, false)) DelayedLauncher(owner, c) { launch { delay(5); log += "child $c" } }()
        assertEquals(listOf("child true"), log)
    }
}
