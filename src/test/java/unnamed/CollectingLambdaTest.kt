/*
 * Checks that CollectingLambda maps the value and passes the result to the given Reader, so 3
 * arrives as 6.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class CollectingLambdaTest {
    @Test fun mapThenEmit() = runBlocking {
        val got = ArrayList<Any?>()
        CollectingLambda { (it as Int) * 2 }(object : Reader { override suspend fun invoke(value: Any?) { got += value } }, 3)
        assertEquals(listOf<Any?>(6), got)
    }
}
