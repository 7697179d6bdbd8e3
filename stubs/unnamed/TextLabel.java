/*
 * Stand-in for Compose's Text composable: emits a text node with the text and its colour (the
 * style's colour when none is given) and keeps the style on the node.
 */
package unnamed;

public final class TextLabel {
    public static void render(String text, UiModifier modifier, long color, long fontSize, long letterSpacing, Object fontWeight, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, StyleSpec style, NodeComposer c, int changed, int changed1, int defaults) {
        UiNode n = Nodes.open(c, modifier);
        n.text = text;
        n.color = color != 0L && color != 16L ? color : style == null ? 0L : style.color;
        n.style = style;
        c.end(true);
    }
}
