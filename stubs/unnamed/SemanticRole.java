/*
 * Stand-in for Compose's semantics Role (0 = button).
 */
package unnamed;

public class SemanticRole {
    public final int value;

    public SemanticRole(int value) {
        this.value = value;
    }
}
