/*
 * The sections of the display settings page. Each shows a "// ..." header and a "[x] LABEL" /
 * "[ ] LABEL" toggle for its part of the config; a click hands the updated copy to onChange.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SettingsSections {
    public static void header(String text, NodeComposer c, int changed) {
        // 18dp of space above the heading and 4dp below it separate the sections.
        Spacers.spacer(c, UiKit.height(null, 18.0F));
        UiKit.sectionLabel(text, null, c, 6, 2);
        Spacers.spacer(c, UiKit.height(null, 4.0F));
    }

    public static void generalSection(SettingsConfig config, Function1 onChange, NodeComposer c, int changed) {
        // Each section passes only its field constant; the changed argument is not read.
        section("// GENERAL", "SHOPPING MODE (READ ONLY)", SettingsConfig.READ_ONLY, config, onChange, c);
    }

    public static void feedbackSection(SettingsConfig config, Function1 onChange, NodeComposer c, int changed) {
        section("// FEEDBACK", "HAPTIC FEEDBACK", SettingsConfig.FEEDBACK, config, onChange, c);
    }

    public static void layoutSection(SettingsConfig config, Function1 onChange, NodeComposer c, int changed) {
        section("// LAYOUT", "TWO PANES ON WIDE SCREENS", SettingsConfig.WIDE, config, onChange, c);
    }

    public static void listSection(SettingsConfig config, Function1 onChange, NodeComposer c, int changed) {
        section("// LIST", "COLLAPSE CHECKED ITEMS", SettingsConfig.COLLAPSE, config, onChange, c);
    }

    private static void section(String title, String label, int field, SettingsConfig config, Function1 onChange, NodeComposer c) {
        header(title, c, 6);
        // Read once when the row is drawn; the click uses this value, so with(field, !on) flips
        // the flag relative to what was shown.
        boolean on = config.get(field);
        // A full-width row at least 48dp tall; an enabled toggle uses the text colour, a disabled
        // one the muted colour. The click builds a new copy and leaves config untouched, so the
        // toggle only changes if onChange stores that copy.
        UiKit.emit(c, UiKit.heightIn(UiKit.fillWidth, 48.0F, Float.NaN), (on ? "[x] " : "[ ] ") + label, on ? Palette.TERMINAL.text : Palette.TERMINAL.muted, () -> onChange.invoke(config.with(field, !on)));
    }
}
