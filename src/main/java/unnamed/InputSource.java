/*
 * Names the source of an input event by a small code: 1 is Touch, 2 is Keyboard, and any other
 * code prints as Error.
 */
package unnamed;

public final class InputSource {
    public final byte value;

    public InputSource(int value) {
        // The int is narrowed to a byte, so 257 becomes 1 and prints as Touch.
        this.value = (byte) value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InputSource) {
            byte other = ((InputSource) obj).value;
            if (this.value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        byte current = this.value;
        if (current == 1) {
            return "Touch";
        }
        if (current == 2) {
            return "Keyboard";
        }
        return "Error";
    }
}
