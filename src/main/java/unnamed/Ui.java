/*
 * The widget kit under the name the lists screen uses: each member is the UiKit widget of the same
 * role.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Ui {
    /**
     * The same instance as UiKit.fillWidth.
     */
    public static final FillModifier fillWidth = UiKit.fillWidth;

    public static UiModifier height(UiModifier m, float dp) {
        return UiKit.height(m, dp);
    }

    public static UiModifier width(float dp) {
        // Unlike the other members, this takes no modifier to chain: it builds a fresh bound with
        // the width set and NaN for both height bounds.
        return new SizeBounds(dp, Float.NaN, Float.NaN);
    }

    public static UiModifier heightIn(UiModifier m, float min, float max) {
        return UiKit.heightIn(m, min, max);
    }

    public static UiModifier haptic(UiModifier m, HapticType type, NodeComposer c, int changed) {
        return UiKit.hapticModifier(m, type, c, changed);
    }

    public static void button(String text, Function0 onClick, UiModifier m, long color, NodeComposer c, int changed, int defaults) {
        // Bit 8 of defaults forces the colour to 0, which UiKit.emit turns into the palette's text
        // colour; defaults itself is passed on as well.
        UiKit.textButton(text, onClick, m, (defaults & 8) != 0 ? 0L : color, c, changed, defaults);
    }

    public static void label(String text, UiModifier m, long color, NodeComposer c, int changed, int defaults) {
        UiKit.coloredLabel(text, m, color, c, changed, defaults);
    }

    public static void header(String text, UiModifier m, NodeComposer c, int changed, int defaults) {
        UiKit.sectionLabel(text, m, c, changed, defaults);
    }

    public static void outlinedButton(String text, boolean outlined, Function0 onClick, UiModifier m, Object shape, long color, float border, boolean enabled, float padding, float minHeight, NodeComposer c, int changed, int defaults) {
        // minHeight becomes the row's lower height bound through heightIn; bit 32 of defaults
        // makes menuRow drop the colour to the palette default.
        UiKit.menuRow(text, outlined, onClick, m, shape, color, border, enabled, padding, minHeight, c, changed, defaults);
    }
}
