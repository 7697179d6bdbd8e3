/*
 * The app's terminal-style widget kit: labels, section headers, text buttons, menu rows, hints,
 * separators and the size/haptic modifiers they use. Each widget emits one node carrying its text,
 * colour and action; screens bring their own wording ("// NEW LIST", "[ CREATE ]"). A colour of 0
 * means the terminal palette's default.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function0;

public final class UiKit {
    public static final FillModifier fillWidth = FillModifier.WIDTH;
    /** An equal share of a row (weight 1, filling). */
    public static final ModifierElement baseModifier = new WeightModifier(1.0F, true);
    /** The scope handed to widget content blocks. */
    public static final ContentScope SCOPE = new ContentScope() {
    };

    public static UiModifier height(UiModifier m, float dp) {
        return or(m).then(new SizeBounds(Float.NaN, dp, dp));
    }

    public static UiModifier heightIn(UiModifier m, float min, float max) {
        return or(m).then(new SizeBounds(Float.NaN, min, max));
    }

    public static UiModifier size(UiModifier m, float dp) {
        return or(m).then(new SizeBounds(dp, dp, dp));
    }

    public static UiModifier hapticModifier(UiModifier m, Object type, NodeComposer c, int changed) {
        return or(m).then(new HapticModifier(type));
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** A "// ..." section heading. */
    public static void sectionLabel(String text, UiModifier m, NodeComposer c, int changed, int defaults) {
        emit(c, m, text, Palette.TERMINAL.accent, null);
    }

    public static void coloredLabel(String text, UiModifier m, long color, NodeComposer c, int changed, int defaults) {
        emit(c, m, text, color, null);
    }

    public static void hintText(String text, UiModifier m, long color, NodeComposer c, int changed) {
        emit(c, m, text, color != 0L ? color : Palette.TERMINAL.muted, null);
    }

    public static void textButton(String text, Function0 onClick, UiModifier m, long color, NodeComposer c, int changed, int defaults) {
        emit(c, m, text, color, onClick);
    }

    /** A full-height clickable row; outlined only changes the look, never the click. */
    public static void menuRow(String text, boolean outlined, Function0 onClick, UiModifier m, Object shape, long color, float border, boolean enabled, float padding, float minHeight, NodeComposer c, int changed, int defaults) {
        emit(c, heightIn(m, minHeight, Float.NaN), text, (defaults & 32) != 0 ? 0L : color, onClick);
    }

    /** A button labelled for accessibility, followed by its content (icon and menu). */
    public static void actionButton(UiModifier m, Function0 onClick, String label, ComposableBlock content, NodeComposer c, int changed) {
        UiNode n = Nodes.open(c, m);
        n.onClick = onClick;
        n.label = label;
        n.text = label;
        c.end(true);
        content.invoke(SCOPE, c, 0);
    }

    /** A thin divider line. */
    public static void separator(UiModifier m, NodeComposer c, int changed) {
        emit(c, height(m, 1.0F), null, Palette.TERMINAL.subtle, null);
    }

    /** Emits one node with text, colour (0: the palette's text colour) and click action. */
    static UiNode emit(NodeComposer c, UiModifier m, String text, long color, Function0 onClick) {
        UiNode n = Nodes.open(c, m);
        n.text = text;
        n.color = color != 0L ? color : Palette.TERMINAL.text;
        n.onClick = onClick;
        c.end(true);
        return n;
    }

    static UiModifier or(UiModifier m) {
        return m == null ? EmptyModifier.INSTANCE : m;
    }
}
