/*
 * Stand-in for Compose's Modifier: an element, or a chain of two. The host reads the click action
 * and weight out of it.
 */
package unnamed;

public interface UiModifier {
    default UiModifier then(UiModifier other) {
        return other == null || other instanceof EmptyModifier ? this : new Chain(this, other);
    }

    final class Chain implements UiModifier {
        public final UiModifier outer;
        public final UiModifier inner;

        public Chain(UiModifier outer, UiModifier inner) {
            this.outer = outer;
            this.inner = inner;
        }
    }
}
