/*
 * Stand-in for Compose's semantics Role under the name ListScreenContent uses (= SemanticRole).
 */
package unnamed;

public final class RoleKind extends SemanticRole {
    public RoleKind(int value) {
        super(value);
    }
}
