/*
 * The display settings the four settings sections toggle: read-only shopping mode (general),
 * haptic feedback (feedback), the two-pane layout on wide screens (layout) and collapsing checked
 * items (list). Immutable; with() gives an updated copy.
 */
package unnamed;

public final class SettingsConfig {
    /**
     * These indexes are also the bit positions SettingsStore.encode uses, so READ_ONLY is stored
     * as 1 and COLLAPSE as 8.
     */
    public static final int READ_ONLY = 0, FEEDBACK = 1, WIDE = 2, COLLAPSE = 3;
    /**
     * Feedback and the wide layout start on; read-only and collapse start off.
     */
    public static final SettingsConfig DEFAULT = new SettingsConfig(false, true, true, false);

    public final boolean readOnly;
    public final boolean feedbackEnabled;
    public final boolean wideLayout;
    public final boolean collapseChecked;

    public SettingsConfig(boolean readOnly, boolean feedbackEnabled, boolean wideLayout, boolean collapseChecked) {
        this.readOnly = readOnly;
        this.feedbackEnabled = feedbackEnabled;
        this.wideLayout = wideLayout;
        this.collapseChecked = collapseChecked;
    }

    public boolean get(int field) {
        // Any index other than 0, 1 or 2 falls through to collapseChecked, so get(7) reads the
        // collapse flag.
        return field == READ_ONLY ? readOnly : field == FEEDBACK ? feedbackEnabled : field == WIDE ? wideLayout : collapseChecked;
    }

    public SettingsConfig with(int field, boolean on) {
        // Only the named flag changes; an index outside 0..3 returns an equal copy. Example:
        // DEFAULT.with(READ_ONLY, true) gives (true, true, true, false).
        return new SettingsConfig(field == READ_ONLY ? on : readOnly, field == FEEDBACK ? on : feedbackEnabled, field == WIDE ? on : wideLayout, field == COLLAPSE ? on : collapseChecked);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SettingsConfig && ((SettingsConfig) o).readOnly == readOnly && ((SettingsConfig) o).feedbackEnabled == feedbackEnabled
                && ((SettingsConfig) o).wideLayout == wideLayout && ((SettingsConfig) o).collapseChecked == collapseChecked;
    }

    @Override
    public int hashCode() {
        // The four flags as bits 1, 2, 4 and 8, the same layout as the stored byte, so the 16
        // possible configs hash to 0..15; DEFAULT hashes to 6.
        return (readOnly ? 1 : 0) | (feedbackEnabled ? 2 : 0) | (wideLayout ? 4 : 0) | (collapseChecked ? 8 : 0);
    }
}
