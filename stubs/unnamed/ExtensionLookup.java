/* Stand-in for protobuf-lite's extension registry (no member is called). */
package unnamed;

public interface ExtensionLookup {
}
