/*
 * Stand-in for Compose's ColumnScope under the name ListScreenContent casts to; the host's scope
 * object is both this and ContentScope.
 */
package unnamed;

public interface scope {
}
