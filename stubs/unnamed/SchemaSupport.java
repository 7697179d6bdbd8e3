/* Stand-in for protobuf-lite's schema helpers: merges one message's unknown fields into another's. */
package unnamed;

public final class SchemaSupport {
    /** message's fields are followed by other's in a fresh mutable set; an empty other changes nothing. */
    public static void mergeUnknown(SharedObject schema, Object message, Object other) {
        LiteMessage target = (LiteMessage) message;
        UnknownFieldSet from = ((LiteMessage) other).unknownFields;
        if (from.count == 0)
            return;
        UnknownFieldSet own = target.unknownFields;
        UnknownFieldSet merged = new UnknownFieldSet(true);
        for (int i = 0; i < own.count; i++)
            merged.store(own.tags[i], own.values[i]);
        for (int i = 0; i < from.count; i++)
            merged.store(from.tags[i], from.values[i]);
        target.unknownFields = merged;
    }
}
