/*
 * The main screen's list: one "// AISLE" section per aisle, one row per entry ("[x]" when
 * checked, "> " when selected), at the options' item text size. A row click selects the entry, or
 * clears the selection when it is the selected one. With the options' collapse-checked setting,
 * checked entries are left out.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Draws one column: a hint when the entries flag holds an empty list, then a section label and
 * rows for each GroupedItems in sections. Rows come from sections, not from entries. The options
 * flag sets the hiding of checked rows and the text size, and the selectedId flag sets which row
 * is marked; a row's click writes selectedId.
 */
public final class GroupListPane implements Function3 {
    public final Flag entries, options, selectedId, selection, uri, resultState, groupOrder;
    public final ThemeConfig theme;
    public final SettingsCallbacks callbacks;
    public final List sections;
    public final Dictionary dictionary;

    public GroupListPane(Flag entries, Flag options, ThemeConfig theme, SettingsCallbacks callbacks, List sections, Flag selectedId, Dictionary dictionary, Flag selection, Flag uri, Flag resultState, Flag groupOrder) {
        this.entries = entries;
        this.options = options;
        this.theme = theme;
        this.callbacks = callbacks;
        this.sections = sections;
        this.selectedId = selectedId;
        this.dictionary = dictionary;
        this.selection = selection;
        this.uri = uri;
        this.resultState = resultState;
        this.groupOrder = groupOrder;
    }

    @Override
    public Object invoke(Object modifier, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        Palette p = theme.palette;
        Object o = options.getValue();
        // When options does not yet hold a DisplaySettings (for example null), no rows are hidden
        // and the text size falls back to MEDIUM.
        boolean hideChecked = o instanceof DisplaySettings && ((DisplaySettings) o).config.collapseChecked;
        StyleSpec size = new StyleSpec(0L, (o instanceof DisplaySettings ? ((DisplaySettings) o).textSize : TextSize.MEDIUM).sp, 0L, Float.NaN);
        Long sel = (Long) selectedId.getValue();
        Nodes.open(c, (UiModifier) modifier).policy = ColumnPolicy.DEFAULT;
        if (((List) entries.getValue()).isEmpty()) UiKit.hintText("// NO ITEMS YET", null, 0L, c, 0);
        for (Object s : sections) {
            Aisle aisle = ((GroupedItems) s).group;
            // Each section is its own group keyed by the aisle's ordinal, closed by c.end(false)
            // below.
            c.startGroup(aisle.ordinal());
            UiKit.sectionLabel("// " + aisle.label, null, c, 0, 0);
            for (Object e : ((GroupedItems) s).items) {
                SettingItem item = (SettingItem) e;
                // Skipped rows still leave their section label, so an aisle with only checked
                // items shows just its header.
                if (hideChecked && item.checked) continue;
                // sel is unboxed against the primitive id, so values are compared: sel 5 marks
                // only the row with id 5.
                boolean on = sel != null && sel == item.id;
                UiKit.emit(c, null, (on ? "> " : "  ") + (item.checked ? "[x] " : "[ ] ") + item.name,
                        on ? p.accent : item.checked ? p.muted : p.text, () -> {
                            // The captured flag toggles the selection: clicking the marked row 5
                            // clears it, and clicking row 7 selects 7.
                            selectedId.setValue(on ? null : item.id);
                            return Unit.INSTANCE;
                        }).style = size;
            }
            c.end(false);
        }
        c.end(true);
        return Unit.INSTANCE;
    }
}
