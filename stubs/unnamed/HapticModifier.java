/*
 * Stand-in for a modifier that gives haptic feedback of a type when its node is tapped; the host
 * reads it off the node.
 */
package unnamed;

public final class HapticModifier implements UiModifier {
    public final Object type;

    public HapticModifier(Object type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HapticModifier && ((HapticModifier) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
