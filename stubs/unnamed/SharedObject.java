/*
 * Stand-in for a merged library base class: the type of the composer's empty-slot marker
 * (SlotMarkers.EMPTY) and of the protobuf unknown-field schema.
 */
package unnamed;

public class SharedObject {
}
