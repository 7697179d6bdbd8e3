/*
 * Draws the body of a list-management screen: one row per list summary, then a form for adding a
 * new list. Each row either shows the list's name, its TO BUY count and RENAME/DELETE buttons, or,
 * when selectedListIdState holds that list's id, shows an inline text field and SAVE button bound
 * to editNameState. Click and edit handlers are small lambda objects kept in the composer's
 * remembered slots and rebuilt only when one of their captured inputs changes. Every group and
 * node opened on the composer is closed in matching order, so a branch that draws nothing still
 * opens an empty group.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Called by the composer with a content scope, the composer itself and an integer of flags; all
 * inputs come from the constructor and are only read here.
 */
public final class ListsScreenContent implements Function3 {
    public final Theme theme;
    /**
     * Holds ListSummary elements, each cast on read; its size also decides whether DELETE buttons
     * are shown.
     */
    public final List lists;
    public final State newListNameState;
    public final Function1 onCreateList;
    /**
     * Id of the list drawn highlighted, with a "> " prefix, the primary color and a glow.
     */
    public final long activeListId;
    public final Function2 itemContent;
    public final State editNameState;
    /**
     * Holds the id of the list being renamed, or null when no row is in rename mode; it is
     * compared against each list's id on every pass.
     */
    public final State selectedListIdState;
    public final Palette palette;
    public final Function1 onRenameItem;
    public final Function0 onItemClick;
    /**
     * Captured with a list by the DELETE handler; this class never reads it.
     */
    public final State deleteNameState;

    public ListsScreenContent(Theme theme, List lists, State newListNameState, Function1 onCreateList, long activeListId, Function2 itemContent, State editNameState, State selectedListIdState, Palette palette, Function1 onRenameItem, Function0 onItemClick, State deleteNameState) {
        this.theme = theme;
        this.lists = lists;
        this.newListNameState = newListNameState;
        this.onCreateList = onCreateList;
        this.activeListId = activeListId;
        this.itemContent = itemContent;
        this.editNameState = editNameState;
        this.selectedListIdState = selectedListIdState;
        this.palette = palette;
        this.onRenameItem = onRenameItem;
        this.onItemClick = onItemClick;
        this.deleteNameState = deleteNameState;
    }

    /**
     * Always returns Unit.INSTANCE, whether the body was drawn or skipped.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final NodeSetter setModifier = Key.setModifier;
        final NodeSetter setKeyHash = Key.setKeyHash;
        final NodeSetter setLocals = Key.setLocals;
        final NodeSetter setMeasurePolicy = Key.setMeasurePolicy;
        final FillModifier content = Ui.fillWidth;
        final ContentScope scope = (ContentScope) p1;
        final NodeComposer composer = (NodeComposer) p2;
        // Flags from the caller; their low bits decide below whether the body runs or the previous
        // output is kept.
        final int flags = (Integer) p3;
        final HorizontalArrangement start = Arrangements.start;
        final VerticalAlignment centerVertically = Key.centerVertically;
        scope.getClass();
        // Runs the body when (flags & 0x11) differs from 0x10, passing flags & 0x1 along; otherwise
        // skipToGroupEnd at the bottom keeps what was drawn last time.
        if (composer.shouldRun(flags & 0x1, (flags & 0x11) != 0x10)) {
            final EmptyModifier modifier = EmptyModifier.instance;
            Spacers.spacer(composer, Ui.height(modifier, 10.0F));
            // This group wraps the whole loop and is closed after it, so the number of rows can
            // change between passes inside one group.
            composer.startGroup(1111581633);
            final List list = this.lists;
            final NodeFactory factory = Nodes.layoutNode;
            final EmptyMarker empty = Remembered.empty;
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final ListSummary summary = (ListSummary) iterator.next();
                final ShoppingList shoppingList = summary.list;
                final long listId = shoppingList.id;
                final String listName = shoppingList.name;
                // True only for the list whose id equals activeListId; it drives the prefix, color
                // and glow in the regular row.
                final boolean isActive = listId == this.activeListId;
                final ReadableState selectedListIdState = this.selectedListIdState;
                final Long selectedId = (Long) selectedListIdState.getValue();
                final State editNameState = this.editNameState;
                final Palette palette = this.palette;
                // A null selected id, or one that matches no list, puts every row in the regular
                // branch.
                if (selectedId != null && selectedId.longValue() == listId) {
                    // Row of the list currently being renamed
                    composer.startGroup(1402042457);
                    final Function2 itemContent = this.itemContent;
                    // Uses | rather than || so every changed check runs on each pass instead of
                    // stopping at the first true one.
                    final boolean saveInputsChanged = composer.changed(itemContent) | composer.changedInstance(shoppingList) | composer.changed(editNameState) | composer.changed(selectedListIdState);
                    Object saveHandler = composer.rememberedValue();
                    // The SAVE handler is rebuilt when any captured input changed or when the slot
                    // still holds the empty marker on first composition; otherwise the stored
                    // instance is reused.
                    if (saveInputsChanged || saveHandler == empty) {
                        saveHandler = new SaveLambda(itemContent, shoppingList, editNameState, selectedListIdState, (byte) 1);
                        composer.updateRememberedValue(saveHandler);
                    }
                    // The same SAVE action goes to both the text field and the SAVE button, so
                    // either one commits the rename.
                    final Function0 onSave = (Function0) saveHandler;
                    final RowPolicy rowPolicy = RowPolicies.create(start, centerVertically, composer, 48);
                    final int hashCode = Long.hashCode(composer.keyHash);
                    final LocalMap rowLocals = composer.localMap();
                    final UiModifier rowModifier = Modifiers.materialize(composer, content);
                    // A node is created while the composer is inserting and reused otherwise; then
                    // its measure policy, locals, key hash and modifier are set, and end(true)
                    // closes it after its children.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeUpdater.set(setLocals, composer, rowLocals);
                    ComposeUtil.updateKeyHash(hashCode, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, rowModifier);
                    final String editName = (String) editNameState.getValue();
                    // For a list named "Milk" the placeholder reads "New name for Milk".
                    final String placeholder = "New name for " + listName;
                    final WeightModifier editFieldWeight = new WeightModifier(1.0F, true);
                    final boolean editNameChanged = composer.changed(editNameState);
                    Object onEditNameChange = composer.rememberedValue();
                    if (editNameChanged || onEditNameChange == empty) {
                        onEditNameChange = new TextUpdateLambda(editNameState, (byte) 10);
                        composer.updateRememberedValue(onEditNameChange);
                    }
                    // The field shows editNameState's current text, and its change handler is
                    // remembered against editNameState alone.
                    Widgets.textField(editName, (Function1) onEditNameChange, "LIST NAME_", placeholder, editFieldWeight, 1, null, onSave, composer, 196992, 64);
                    Spacers.spacer(composer, Ui.width(10.0F));
                    Ui.button("SAVE", onSave, null, palette.primary, composer, 6, 4);
                    // end(true) closes the row node and end(false) closes the rename group opened
                    // for this branch.
                    composer.end(true);
                    composer.end(false);
                } else {
                    // Regular list row
                    composer.startGroup(1402949517);
                    // The outer row spaces its children 14 units apart and has a minimum height of
                    // 48 with no maximum.
                    final SpacedArrangement spacing = new SpacedArrangement(14.0F, new Functions((byte) 1));
                    final UiModifier outerSizeModifier = Ui.heightIn(content, 48.0F, Float.NaN);
                    final RowPolicy outerPolicy = RowPolicies.create(spacing, centerVertically, composer, 48);
                    final int hashCode2 = Long.hashCode(composer.keyHash);
                    final LocalMap outerLocals = composer.localMap();
                    final UiModifier outerModifier = Modifiers.materialize(composer, outerSizeModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, outerPolicy);
                    NodeUpdater.set(setLocals, composer, outerLocals);
                    ComposeUtil.updateKeyHash(hashCode2, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, outerModifier);
                    // The clickable inner row fills the width, has the same 48 minimum height and
                    // gives a light haptic click.
                    final UiModifier hapticModifier = Ui.haptic(Ui.heightIn(Layouts.fillWidth(), 48.0F, Float.NaN), HapticType.LIGHT_CLICK, composer, 48);
                    final SemanticRole role = new SemanticRole(0);
                    final Function1 onRenameItem = this.onRenameItem;
                    final boolean renameOrListChanged = composer.changed(onRenameItem) | composer.changedInstance(shoppingList);
                    final Function0 onItemClick = this.onItemClick;
                    final boolean clickInputsChanged = renameOrListChanged | composer.changed(onItemClick);
                    Object rowClickHandler = composer.rememberedValue();
                    if (clickInputsChanged || rowClickHandler == empty) {
                        // The row-click handler captures onRenameItem, the list and onItemClick,
                        // and is rebuilt when any of them changes.
                        rowClickHandler = new ClickLambda(onRenameItem, shoppingList, onItemClick, (byte) 10);
                        composer.updateRememberedValue(rowClickHandler);
                    }
                    final UiModifier clickableModifier = Clickables.clickable(hapticModifier, null, null, role, (Function0) rowClickHandler, 12);
                    final RowPolicy innerPolicy = RowPolicies.create(start, centerVertically, composer, 48);
                    final int hashCode3 = Long.hashCode(composer.keyHash);
                    final LocalMap innerLocals = composer.localMap();
                    final UiModifier innerModifier = Modifiers.materialize(composer, clickableModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, innerPolicy);
                    NodeUpdater.set(setLocals, composer, innerLocals);
                    ComposeUtil.updateKeyHash(hashCode3, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, innerModifier);
                    long titleColor;
                    String prefix;
                    // Active rows use the primary color and a "> " prefix, the others the muted
                    // color and two spaces, so names stay aligned.
                    if (isActive) {
                        titleColor = palette.primary;
                        prefix = "> ";
                    } else {
                        titleColor = palette.muted;
                        prefix = "  ";
                    }
                    // For an active list named "Home" the title is "> Home"; for an inactive one
                    // it is "  Home".
                    final String title = new StringBuilder(prefix).append(listName).toString();
                    TextStyleSpec titleStyle;
                    // Each style branch runs in its own group, so a row switching between active
                    // and inactive is seen as a change of structure; the group is closed right
                    // after the branch.
                    if (isActive) {
                        composer.startGroup(-189089575);
                        titleStyle = ((TypeScale) composer.current(Themes.localTypeScale)).body.merge(Themes.glow(titleColor, 6.0F, composer));
                    } else {
                        composer.startGroup(-189087865);
                        titleStyle = ((TypeScale) composer.current(Themes.localTypeScale)).body;
                    }
                    composer.end(false);
                    Texts.text(title, Layouts.fillWidth(), titleColor, 0L, 0L, null, 0L, 0, false, 1, 0, titleStyle, composer, 0, 24576, 114680);
                    // Shows "TO BUY: " followed by the summary's toBuy value in the subtle color.
                    Ui.label(ComposeUtil.concat("TO BUY: ", summary.toBuy), null, palette.subtle, composer, 0, 2);
                    // Closes the clickable inner row, so RENAME and DELETE sit beside it in the
                    // outer row and not inside its click area.
                    composer.end(true);
                    // The RENAME handler captures the list, editNameState and selectedListIdState
                    // and is rebuilt when any of these changes.
                    final boolean renameInputsChanged = composer.changed(editNameState) | composer.changedInstance(shoppingList) | composer.changed(selectedListIdState);
                    Object renameHandler = composer.rememberedValue();
                    if (renameInputsChanged || renameHandler == empty) {
                        renameHandler = new ClickLambda(shoppingList, editNameState, selectedListIdState, (byte) 11);
                        composer.updateRememberedValue(renameHandler);
                    }
                    Ui.button("RENAME", (Function0) renameHandler, null, 0L, composer, 6, 12);
                    // DELETE is offered only when more than one list is shown, so a single
                    // remaining list never gets the button.
                    if (list.size() > 1) {
                        composer.startGroup(1533034038);
                        final State deleteNameState = this.deleteNameState;
                        final boolean deleteInputsChanged = composer.changed(deleteNameState) | composer.changedInstance(shoppingList);
                        Object deleteHandler = composer.rememberedValue();
                        if (deleteInputsChanged || deleteHandler == empty) {
                            deleteHandler = new ListLambda(shoppingList, deleteNameState, (byte) 26);
                            composer.updateRememberedValue(deleteHandler);
                        }
                        Ui.button("DELETE", (Function0) deleteHandler, null, palette.danger, composer, 6, 4);
                    } else {
                        // Opens an empty group when there is no DELETE button, so end(false) below
                        // always has a group to close.
                        composer.startGroup(279494687);
                    }
                    // Closes, in order, the DELETE group, the outer row node and the regular-row
                    // group.
                    composer.end(false);
                    composer.end(true);
                    composer.end(false);
                }
            }
            // Closes the loop group opened before the first row.
            composer.end(false);
            Spacers.spacer(composer, Ui.height(modifier, 18.0F));
            Ui.header("// NEW LIST", null, composer, 6, 2);
            Spacers.spacer(composer, Ui.height(modifier, 4.0F));
            final State newListNameState = this.newListNameState;
            final boolean newNameStateChanged = composer.changed(newListNameState);
            final Function1 onCreateList = this.onCreateList;
            final boolean createInputsChanged = newNameStateChanged | composer.changed(onCreateList);
            Object createHandler = composer.rememberedValue();
            // The create handler captures onCreateList and newListNameState and is rebuilt when
            // either changes.
            if (createInputsChanged || createHandler == empty) {
                createHandler = new ListLambda(onCreateList, newListNameState, (byte) 27);
                composer.updateRememberedValue(createHandler);
            }
            // This one remembered action goes to both the new-list text field and the CREATE
            // button.
            final Function0 onCreate = (Function0) createHandler;
            final RowPolicy createRowPolicy = RowPolicies.create(start, centerVertically, composer, 48);
            final int hashCode4 = Long.hashCode(composer.keyHash);
            final LocalMap createRowLocals = composer.localMap();
            final UiModifier createRowModifier = Modifiers.materialize(composer, content);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, createRowPolicy);
            NodeUpdater.set(setLocals, composer, createRowLocals);
            ComposeUtil.updateKeyHash(hashCode4, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, createRowModifier);
            final String newListName = (String) newListNameState.getValue();
            final WeightModifier newListFieldWeight = new WeightModifier(1.0F, true);
            final boolean newListNameChanged = composer.changed(newListNameState);
            Object onNewListNameChange = composer.rememberedValue();
            if (newListNameChanged || onNewListNameChange == empty) {
                onNewListNameChange = new TextUpdateLambda(newListNameState, (byte) 9);
                composer.updateRememberedValue(onNewListNameChange);
            }
            // The field shows newListNameState's current text; its change handler is remembered
            // against newListNameState alone.
            Widgets.textField(newListName, (Function1) onNewListNameChange, "LIST NAME_", "New list name", newListFieldWeight, 1, null, onCreate, composer, 200064, 64);
            Spacers.spacer(composer, Ui.width(10.0F));
            Ui.outlinedButton("[ CREATE ]", true, onCreate, Widgets.fillWidth(modifier), null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 3126, 496);
            // Closes the new-list row node.
            composer.end(true);
        } else {
            // Leaves the previous output of this group in place when the flags say the body need
            // not run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
