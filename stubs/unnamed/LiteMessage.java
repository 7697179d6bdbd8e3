/* Stand-in for protobuf-lite's generated message base: holds the message's unknown fields. */
package unnamed;

public class LiteMessage {
    public UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;

    /** A new empty instance of the same message type. */
    public LiteMessage newMutable() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Method 5 makes a new builder; the others are not used here. */
    public Object dynamicMethod(int method) {
        if (method == 5)
            return new LiteBuilder(this);
        throw new UnsupportedOperationException("dynamicMethod " + method);
    }
}
