/* Stand-in for protobuf-lite's field writer (no member is called). */
package unnamed;

public interface FieldWriter {
}
