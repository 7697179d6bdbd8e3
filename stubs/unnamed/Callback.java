/* Stand-in for the common supertype of the renamed function objects (Source, BiCallback) stored in one field. */
package unnamed;

public interface Callback extends java.io.Serializable {
}
