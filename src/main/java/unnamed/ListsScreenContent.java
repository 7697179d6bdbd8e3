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

/**
 * Called by the composer with a content scope, the composer itself and an integer of flags; all
 * inputs come from the constructor and are only read here.
 */
public final class ListsScreenContent implements SuspendCallable {
    public final Theme theme;
    /**
     * Holds ListSummary elements, each cast on read; its size also decides whether DELETE buttons
     * are shown.
     */
    public final List lists;
    public final State newListNameState;
    public final Loader onCreateList;
    /**
     * Id of the list drawn highlighted, with a "> " prefix, the primary color and a glow.
     */
    public final long activeListId;
    public final SuspendFunction itemContent;
    public final State editNameState;
    /**
     * Holds the id of the list being renamed, or null when no row is in rename mode; it is
     * compared against each list's id on every pass.
     */
    public final State selectedListIdState;
    public final Palette palette;
    public final Loader onRenameItem;
    public final Source onItemClick;
    /**
     * Captured with a list by the DELETE handler; this class never reads it.
     */
    public final State deleteNameState;

    public ListsScreenContent(Theme theme, List lists, State newListNameState, Loader onCreateList, long activeListId, SuspendFunction itemContent, State editNameState, State selectedListIdState, Palette palette, Loader onRenameItem, Source onItemClick, State deleteNameState) {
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
        final ContentScope m = (ContentScope) p1;
        final NodeComposer composer = (NodeComposer) p2;
        // Flags from the caller; their low bits decide below whether the body runs or the previous
        // output is kept.
        final int n = (Integer) p3;
        final HorizontalArrangement start = Arrangements.start;
        final VerticalAlignment d = Key.centerVertically;
        m.getClass();
        // Runs the body when (n & 0x11) differs from 0x10, passing n & 0x1 along; otherwise
        // skipToGroupEnd at the bottom keeps what was drawn last time.
        if (composer.shouldRun(n & 0x1, (n & 0x11) != 0x10)) {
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
                final ShoppingList a = summary.list;
                final long a2 = a.id;
                final String b = a.name;
                // True only for the list whose id equals activeListId; it drives the prefix, color
                // and glow in the regular row.
                final boolean b2 = a2 == this.activeListId;
                final ReadableState selectedListIdState = this.selectedListIdState;
                final Long n2 = (Long) selectedListIdState.getValue();
                final State editNameState = this.editNameState;
                final Palette palette = this.palette;
                // A null selected id, or one that matches no list, puts every row in the regular
                // branch.
                if (n2 != null && n2.longValue() == a2) {
                    // Row of the list currently being renamed
                    composer.startGroup(1402042457);
                    final SuspendFunction itemContent = this.itemContent;
                    // Uses | rather than || so every changed check runs on each pass instead of
                    // stopping at the first true one.
                    final boolean b3 = composer.changed(itemContent) | composer.changedInstance(a) | composer.changed(editNameState) | composer.changed(selectedListIdState);
                    Object m2 = composer.rememberedValue();
                    // The SAVE handler is rebuilt when any captured input changed or when the slot
                    // still holds the empty marker on first composition; otherwise the stored
                    // instance is reused.
                    if (b3 || m2 == empty) {
                        m2 = new SaveLambda(itemContent, a, editNameState, selectedListIdState, (byte) 1);
                        composer.updateRememberedValue(m2);
                    }
                    // The same SAVE action goes to both the text field and the SAVE button, so
                    // either one commits the rename.
                    final Source n3 = (Source) m2;
                    final RowPolicy a3 = RowPolicies.create(start, d, composer, 48);
                    final int hashCode = Long.hashCode(composer.keyHash);
                    final LocalMap l = composer.localMap();
                    final UiModifier j = Modifiers.materialize(composer, content);
                    // A node is created while the composer is inserting and reused otherwise; then
                    // its measure policy, locals, key hash and modifier are set, and end(true)
                    // closes it after its children.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, a3);
                    NodeUpdater.set(setLocals, composer, l);
                    ComposeUtil.updateKeyHash(hashCode, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, j);
                    final String s2 = (String) editNameState.getValue();
                    // For a list named "Milk" the placeholder reads "New name for Milk".
                    final String placeholder = "New name for " + b;
                    final WeightModifier wn0 = new WeightModifier(1.0F, true);
                    final boolean f = composer.changed(editNameState);
                    Object k = composer.rememberedValue();
                    if (f || k == empty) {
                        k = new TextUpdateLambda(editNameState, (byte) 10);
                        composer.updateRememberedValue(k);
                    }
                    // The field shows editNameState's current text, and its change handler is
                    // remembered against editNameState alone.
                    Widgets.textField(s2, (Loader) k, "LIST NAME_", placeholder, wn0, 1, null, n3, composer, 196992, 64);
                    Spacers.spacer(composer, Ui.width(10.0F));
                    Ui.button("SAVE", n3, null, palette.primary, composer, 6, 4);
                    // end(true) closes the row node and end(false) closes the rename group opened
                    // for this branch.
                    composer.end(true);
                    composer.end(false);
                } else {
                    // Regular list row
                    composer.startGroup(1402949517);
                    // The outer row spaces its children 14 units apart and has a minimum height of
                    // 48 with no maximum.
                    final SpacedArrangement ob = new SpacedArrangement(14.0F, new Functions((byte) 1));
                    final UiModifier a4 = Ui.heightIn(content, 48.0F, Float.NaN);
                    final RowPolicy a5 = RowPolicies.create(ob, d, composer, 48);
                    final int hashCode2 = Long.hashCode(composer.keyHash);
                    final LocalMap l2 = composer.localMap();
                    final UiModifier j2 = Modifiers.materialize(composer, a4);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, a5);
                    NodeUpdater.set(setLocals, composer, l2);
                    ComposeUtil.updateKeyHash(hashCode2, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, j2);
                    // The clickable inner row fills the width, has the same 48 minimum height and
                    // gives a light haptic click.
                    final UiModifier r = Ui.haptic(Ui.heightIn(Layouts.fillWidth(), 48.0F, Float.NaN), HapticType.LIGHT_CLICK, composer, 48);
                    final SemanticRole mg1 = new SemanticRole(0);
                    final Loader m3 = this.onRenameItem;
                    final boolean f2 = composer.changed(m3) | composer.changedInstance(a);
                    final Source onItemClick = this.onItemClick;
                    final boolean b4 = f2 | composer.changed(onItemClick);
                    Object k2 = composer.rememberedValue();
                    if (b4 || k2 == empty) {
                        // The row-click handler captures onRenameItem, the list and onItemClick,
                        // and is rebuilt when any of them changes.
                        k2 = new ClickLambda(m3, a, onItemClick, (byte) 10);
                        composer.updateRememberedValue(k2);
                    }
                    final UiModifier a6 = Clickables.clickable(r, null, null, mg1, (Source) k2, 12);
                    final RowPolicy a7 = RowPolicies.create(start, d, composer, 48);
                    final int hashCode3 = Long.hashCode(composer.keyHash);
                    final LocalMap l3 = composer.localMap();
                    final UiModifier j3 = Modifiers.materialize(composer, a6);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, a7);
                    NodeUpdater.set(setLocals, composer, l3);
                    ComposeUtil.updateKeyHash(hashCode3, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, j3);
                    long bl;
                    String prefix;
                    // Active rows use the primary color and a "> " prefix, the others the muted
                    // color and two spaces, so names stay aligned.
                    if (b2) {
                        bl = palette.primary;
                        prefix = "> ";
                    } else {
                        bl = palette.muted;
                        prefix = "  ";
                    }
                    // For an active list named "Home" the title is "> Home"; for an inactive one
                    // it is "  Home".
                    final String title = new StringBuilder(prefix).append(b).toString();
                    TextStyleSpec o;
                    // Each style branch runs in its own group, so a row switching between active
                    // and inactive is seen as a change of structure; the group is closed right
                    // after the branch.
                    if (b2) {
                        composer.startGroup(-189089575);
                        o = ((TypeScale) composer.current(Themes.localTypeScale)).body.merge(Themes.glow(bl, 6.0F, composer));
                    } else {
                        composer.startGroup(-189087865);
                        o = ((TypeScale) composer.current(Themes.localTypeScale)).body;
                    }
                    composer.end(false);
                    Texts.text(title, Layouts.fillWidth(), bl, 0L, 0L, null, 0L, 0, false, 1, 0, o, composer, 0, 24576, 114680);
                    // Shows "TO BUY: " followed by the summary's toBuy value in the subtle color.
                    Ui.label(ComposeUtil.concat("TO BUY: ", summary.toBuy), null, palette.subtle, composer, 0, 2);
                    // Closes the clickable inner row, so RENAME and DELETE sit beside it in the
                    // outer row and not inside its click area.
                    composer.end(true);
                    // The RENAME handler captures the list, editNameState and selectedListIdState
                    // and is rebuilt when any of these changes.
                    final boolean f3 = composer.changed(editNameState) | composer.changedInstance(a) | composer.changed(selectedListIdState);
                    Object k3 = composer.rememberedValue();
                    if (f3 || k3 == empty) {
                        k3 = new ClickLambda(a, editNameState, selectedListIdState, (byte) 11);
                        composer.updateRememberedValue(k3);
                    }
                    Ui.button("RENAME", (Source) k3, null, 0L, composer, 6, 12);
                    // DELETE is offered only when more than one list is shown, so a single
                    // remaining list never gets the button.
                    if (list.size() > 1) {
                        composer.startGroup(1533034038);
                        final State deleteNameState = this.deleteNameState;
                        final boolean f4 = composer.changed(deleteNameState) | composer.changedInstance(a);
                        Object k4 = composer.rememberedValue();
                        if (f4 || k4 == empty) {
                            k4 = new ListLambda(a, deleteNameState, (byte) 26);
                            composer.updateRememberedValue(k4);
                        }
                        Ui.button("DELETE", (Source) k4, null, palette.danger, composer, 6, 4);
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
            final boolean f5 = composer.changed(newListNameState);
            final Loader m4 = this.onCreateList;
            final boolean b5 = f5 | composer.changed(m4);
            Object k5 = composer.rememberedValue();
            // The create handler captures onCreateList and newListNameState and is rebuilt when
            // either changes.
            if (b5 || k5 == empty) {
                k5 = new ListLambda(m4, newListNameState, (byte) 27);
                composer.updateRememberedValue(k5);
            }
            // This one remembered action goes to both the new-list text field and the CREATE
            // button.
            final Source n4 = (Source) k5;
            final RowPolicy a8 = RowPolicies.create(start, d, composer, 48);
            final int hashCode4 = Long.hashCode(composer.keyHash);
            final LocalMap l4 = composer.localMap();
            final UiModifier j4 = Modifiers.materialize(composer, content);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, a8);
            NodeUpdater.set(setLocals, composer, l4);
            ComposeUtil.updateKeyHash(hashCode4, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, j4);
            final String s3 = (String) newListNameState.getValue();
            final WeightModifier wn2 = new WeightModifier(1.0F, true);
            final boolean f6 = composer.changed(newListNameState);
            Object k6 = composer.rememberedValue();
            if (f6 || k6 == empty) {
                k6 = new TextUpdateLambda(newListNameState, (byte) 9);
                composer.updateRememberedValue(k6);
            }
            // The field shows newListNameState's current text; its change handler is remembered
            // against newListNameState alone.
            Widgets.textField(s3, (Loader) k6, "LIST NAME_", "New list name", wn2, 1, null, n4, composer, 200064, 64);
            Spacers.spacer(composer, Ui.width(10.0F));
            Ui.outlinedButton("[ CREATE ]", true, n4, Widgets.fillWidth(modifier), null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 3126, 496);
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
