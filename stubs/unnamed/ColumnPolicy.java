/*
 * Stand-in for Compose's column measure policy (top arrangement, start alignment): children one
 * under the other.
 */
package unnamed;

public final class ColumnPolicy {
    public static final ColumnPolicy DEFAULT = new ColumnPolicy();

    private ColumnPolicy() {
    }
}
