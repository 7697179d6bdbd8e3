/* Stand-in for the result of checking a file; ValidFile is its valid case. */
package unnamed;

public interface FileCheck {
}
