/*
 * Checks that the binder descriptor constant equals
 * androidx.room.IMultiInstanceInvalidationService.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class MultiInstanceInvalidationServiceTest {
    @Test fun binderDescriptor() = assertEquals("androidx.room.IMultiInstanceInvalidationService", MultiInstanceInvalidationService.DESCRIPTOR)
}
