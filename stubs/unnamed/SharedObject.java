/*
 * Stand-in for a merged library base class: the type of the composer's empty-slot marker
 * (SlotMarkers.EMPTY) and of the protobuf unknown-field schema, with the aisle lookup by name.
 */
package unnamed;

public class SharedObject {
    /** The aisle stored under this name; an unknown name gives OTHER. */
    public static Aisle groupOf(String name) {
        return Aisle.fromName(name);
    }

    /** The message's own unknown-field set, made a fresh mutable one first if it is the shared empty one. */
    public UnknownFieldSet builderFor(Object message) {
        LiteMessage m = (LiteMessage) message;
        if (m.unknownFields == UnknownFieldSet.EMPTY)
            m.unknownFields = new UnknownFieldSet(true);
        return m.unknownFields;
    }
}
