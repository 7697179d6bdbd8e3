/*
 * Stand-in for Compose's Brush: the base of what paints text or shapes.
 */
package unnamed;

public abstract class BrushValue {
}
