/*
 * Handles a lite message's unknown fields in message-set form. Hashing and equality use the
 * unknown field set, merging is delegated to SchemaSupport, and serializedSize computes the
 * encoded size and caches it.
 */
package unnamed;

public final class UnknownFieldsSchema implements FieldSchema {
    public final LiteMessage defaultInstance;
    public final SharedObject unknownFieldSchema;

    public UnknownFieldsSchema(SharedObject unknownFieldSchema, LiteMessage defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final int hash(LiteMessage message) {
        this.unknownFieldSchema.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public final void merge(Object message, Object other) {
        SchemaSupport.mergeUnknown(this.unknownFieldSchema, message, other);
    }

    @Override
    public final void makeImmutable(Object message) {
        this.unknownFieldSchema.getClass();
        UnknownFieldSet unknownFields = ((LiteMessage) message).unknownFields;
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        RuntimeSupport.castFail(message);
        throw null;
    }

    @Override
    public final int serializedSize(LiteMessage message) {
        this.unknownFieldSchema.getClass();
        UnknownFieldSet unknownFields = message.unknownFields;
        // A cached size other than -1 is returned as is; -1 means the size has not been computed
        // yet.
        int cached = unknownFields.cachedSize;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int index = 0; index < unknownFields.count; index++) {
            // Shifting the tag right by 3 drops the wire-type bits and leaves the field number.
            int fieldNumber = unknownFields.tags[index] >>> 3;
            ByteData data = (ByteData) unknownFields.values[index];
            // Each field is written as a message set item: group tags, type id and payload.
            int groupTags = CodedSizes.tagSize(1) << 1;
            int typeIdTag = CodedSizes.tagSize(2);
            int typeIdSize = CodedSizes.varintSize(fieldNumber) + typeIdTag + groupTags;
            int payloadTag = CodedSizes.tagSize(3);
            int size = data.size();
            // For field number 5 with a 10-byte payload and one-byte tags: groupTags is 2,
            // typeIdSize is 1 + 1 + 2 = 4, payloadTag is 1, so the item adds 1 + 10 + 1 + 4 = 16
            // bytes.
            total += CodedSizes.varintSize(size) + size + payloadTag + typeIdSize;
        }
        // The total is stored so the next call skips the loop.
        unknownFields.cachedSize = total;
        return total;
    }

    @Override
    public final boolean isInitialized(Object message) {
        RuntimeSupport.castFail(message);
        throw null;
    }

    @Override
    public final void write(Object message, FieldWriter writer) {
        RuntimeSupport.castFail(message);
        throw null;
    }

    @Override
    public final boolean equal(LiteMessage message, LiteMessage other) {
        SharedObject schema = this.unknownFieldSchema;
        schema.getClass();
        UnknownFieldSet unknownFields = message.unknownFields;
        schema.getClass();
        return unknownFields.equals(other.unknownFields);
    }

    @Override
    public final void mergeFrom(Object message, FieldReader reader, ExtensionLookup extensions) {
        this.unknownFieldSchema.builderFor(message);
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final LiteMessage newInstance() {
        LiteMessage message = this.defaultInstance;
        if (message != null) {
            return message.newMutable();
        }
        return ((LiteBuilder) message.dynamicMethod(5)).buildPartial();
    }

}
