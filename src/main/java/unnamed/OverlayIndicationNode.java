/*
 * Draws a translucent overlay on top of its content according to its hover, press and focus flags.
 * On attach, it launches a task in the node's coroutine scope.
 */
package unnamed;

public final class OverlayIndicationNode extends NodeBase implements DrawNode {
    public boolean isFocused;
    public boolean isPressed;
    public final Collector source;
    public boolean isHovered;

    @Override
    public final void onAttach() {
        CoroutineLauncher.launch(this.coroutineScope(), null, new StateMachineTask(this, null, (byte) 1), 3);
    }

    /**
     * Content is drawn first so the overlay covers it. Hover wins with alpha 0.3 over press or
     * focus at 0.1, so a node that is both hovered and pressed gets only the 0.3 rectangle, and no
     * flag set means no overlay.
     */
    @Override
    public final void draw(ContentDrawer drawer) {

        drawer.drawContent();
        DrawOps drawScope = drawer.drawScope;
        if (this.isHovered) {
            DrawOps.drawRect(drawer, Colors.withAlpha(Colors.BASE, 0.3f), 0L, drawScope.size(), 0.0f, null, 122);
        } else if (this.isPressed || this.isFocused) {
            DrawOps.drawRect(drawer, Colors.withAlpha(Colors.BASE, 0.1f), 0L, drawScope.size(), 0.0f, null, 122);
        }
    }


    public OverlayIndicationNode(Collector collector) {

        this.source = collector;
    }
}
