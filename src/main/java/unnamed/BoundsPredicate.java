/*
 * Tests two Range values together and reports whether they match.
 */
package unnamed;

public interface BoundsPredicate {
    boolean matches(final Range range, final Range range2);
}
