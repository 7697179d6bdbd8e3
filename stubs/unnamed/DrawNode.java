/*
 * Stand-in for Compose's DrawModifierNode: draws itself around its content.
 */
package unnamed;

public interface DrawNode {
    void draw(ContentDrawer drawer);
}
