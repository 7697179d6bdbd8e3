/* Stand-in for protobuf-lite's message schema: the operations a schema runs on a message. */
package unnamed;

public interface FieldSchema {
    int hash(LiteMessage message);

    void merge(Object message, Object other);

    void makeImmutable(Object message);

    int serializedSize(LiteMessage message);

    boolean isInitialized(Object message);

    void write(Object message, FieldWriter writer);

    boolean equal(LiteMessage message, LiteMessage other);

    void mergeFrom(Object message, FieldReader reader, ExtensionLookup extensions);

    LiteMessage newInstance();
}
