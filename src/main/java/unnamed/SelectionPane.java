/*
 * The main screen's card: the name field bound to the title (submit adds the name, unless read
 * only), the search hits while a name is typed, the selected entry with its actions (check or
 * uncheck, edit, delete, done) and the status line.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SelectionPane implements Function3 {
    public final SettingsCallbacks callbacks;
    public final boolean readOnly;
    public final ThemeConfig theme;
    /**
     * A null item hides the whole entry block; a non-null one shows its name as a "// " heading
     * with its actions.
     */
    public final SettingItem selected;
    public final Flag selection, uri, selectedId, title, entries, options, status;
    public final Dictionary dictionary;
    public final ContentModifier cardModifier;
    public final ActionScope scope;
    public final ComposableBlock results;

    public SelectionPane(SettingsCallbacks callbacks, boolean readOnly, ThemeConfig theme, SettingItem selected, Flag selection, Flag uri, Flag selectedId, Dictionary dictionary, Flag title, ContentModifier cardModifier, ActionScope scope, ComposableBlock results, Flag entries, Flag options, Flag status) {
        this.callbacks = callbacks;
        this.readOnly = readOnly;
        this.theme = theme;
        this.selected = selected;
        this.selection = selection;
        this.uri = uri;
        this.selectedId = selectedId;
        this.dictionary = dictionary;
        this.title = title;
        this.cardModifier = cardModifier;
        this.scope = scope;
        this.results = results;
        this.entries = entries;
        this.options = options;
        this.status = status;
    }

    @Override
    public Object invoke(Object modifier, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        Palette p = theme.palette;
        // Read once per composition: the submit block below captures this text, so it adds the
        // text as shown at this composition rather than any later title value.
        String text = (String) title.getValue();
        // A null card modifier becomes the empty modifier, and the caller's modifier is chained
        // after it; this column is closed by the end(true) at the bottom.
        Nodes.open(c, UiKit.or(cardModifier == null ? null : cardModifier.modifier).then((UiModifier) modifier)).policy = ColumnPolicy.DEFAULT;
        Widgets.textField(text, v -> {
            title.setValue(v);
            return Unit.INSTANCE;
        }, scope.hint, "Item name", null, 0, null, () -> {
            // A null parse result adds nothing and keeps the typed text in the field.
            if (ParsedQuery.parse(text) != null) {
                dictionary.add(text);
                title.setValue("");
            }
            return Unit.INSTANCE;
        }, c, 0, readOnly ? 128 : 0);
        // Hits appear only when the screen is editable and the text is not blank, for example not
        // for "   ".
        if (!readOnly && !TextChecks.isBlank(text)) results.invoke(EmptyModifier.INSTANCE, c, 0);
        SettingItem item = selected;
        if (item != null) {
            // This group opens only when an item is selected and is closed by end(false) below.
            c.startGroup(1);
            UiKit.sectionLabel("// " + item.name, null, c, 0, 0);
            if (!readOnly) {
                // Check and delete pass their result to done, which ignores it and clears
                // selectedId, so the block closes after either action; edit only hands item.id to
                // onEdit and leaves the selection open.
                UiKit.textButton(item.checked ? "[ UNCHECK ]" : "[ CHECK ]", () -> done(dictionary.check(item)), null, 0L, c, 0, 0);
                UiKit.textButton("[ EDIT ]", () -> callbacks.onEdit.invoke(item.id), null, 0L, c, 0, 0);
                UiKit.textButton("[ DELETE ]", () -> done(dictionary.delete(item)), null, p.danger, c, 0, 0);
            }
            UiKit.textButton("[ DONE ]", () -> done(null), null, p.muted, c, 0, 0);
            c.end(false);
        }
        Object s = status.getValue();
        // Only a Message value shows a line, in the alert colour for errors and muted otherwise;
        // null or any other value shows nothing.
        if (s instanceof Message) UiKit.coloredLabel(((Message) s).getText(), null, ((Message) s).isError() ? p.alert : p.muted, c, 0, 0);
        c.end(true);
        return Unit.INSTANCE;
    }

    /**
     * The job argument is unused; clearing selectedId is what hides the entry block.
     */
    private Object done(Object job) {
        selectedId.setValue(null);
        return Unit.INSTANCE;
    }
}
