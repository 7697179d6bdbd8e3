/* Stand-in for Compose's Text composable under the name ListScreenContent uses (= TextLabel.render). */
package unnamed;

/**
 * Passes through to TextLabel.render, which ignores font size, spacing, weight, overflow and line
 * limits, unlike Compose's Text.
 */
public final class TextViews {
    public static void text(String text, UiModifier modifier, long color, long fontSize, long letterSpacing, Object fontWeight, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextLook style, NodeComposer c, int changed, int changed1, int defaults) {
        TextLabel.render(text, modifier, color, fontSize, letterSpacing, fontWeight, lineHeight, overflow, softWrap, maxLines, minLines, style, c, changed, changed1, defaults);
    }
}
