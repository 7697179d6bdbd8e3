/*
 * Checks that ValidFile compares, hashes and prints by its file's path, printing as
 * Valid(file=path).
 */
package unnamed

import java.io.File
import org.junit.Assert.*
import org.junit.Test

class ValidFileTest {
    @Test fun validFileResult() {
        val a = ValidFile(FileRef(File("/b/x.json")))
        assertEquals(a, ValidFile(FileRef(File("/b/x.json"))))
        assertEquals(a.hashCode(), ValidFile(FileRef(File("/b/x.json"))).hashCode())
        assertNotEquals(a, ValidFile(FileRef(File("/b/y.json"))))
        assertEquals("Valid(file=/b/x.json)", a.toString())
    }
}
