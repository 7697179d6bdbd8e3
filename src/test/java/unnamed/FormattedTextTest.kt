/*
 * Checks FormattedText's rendering and equality. With the flag true, the content is rendered as a
 * quoted JSON string with quotes, newline, backslash and U+0001 escaped. With the flag false, the
 * content is emitted unchanged. Equality uses both content and flag, and hashCode is
 * content.hashCode() + 31 * flag.hashCode().
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class FormattedTextTest {
    @Test fun renderJsonLiteral() {
        assertEquals("\"say \\\"hi\\\"\\n\\\\\\u0001\"", FormattedText("say \"hi\"\n\\\u0001", true).toString())
        assertEquals("42", FormattedText("42", false).toString())
    }

    @Test fun literalEquality() {
        val a = FormattedText("42", true)
        assertEquals(a, FormattedText("42", true)); assertEquals(a.hashCode(), FormattedText("42", true).hashCode())
        assertNotEquals(a, FormattedText("42", false)); assertNotEquals(a, FormattedText("43", true))
        assertEquals("42".hashCode() + 31 * true.hashCode(), a.hashCode())
    }
}
