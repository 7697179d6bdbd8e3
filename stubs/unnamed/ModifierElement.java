/*
 * Stand-in for Compose's ModifierNodeElement: the base of a single modifier element.
 */
package unnamed;

public abstract class ModifierElement implements UiModifier {
}
