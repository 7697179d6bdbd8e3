/* Stand-in for protobuf-lite's field reader (no member is called). */
package unnamed;

public interface FieldReader {
}
