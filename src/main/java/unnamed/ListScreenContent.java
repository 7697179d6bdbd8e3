/*
 * Renders one of three screen bodies, chosen by the variant byte each constructor sets. Variant 0
 * lists learned items with aisle selection, delete and a reset-frequencies button, variant 1 is an
 * edit form, and any other value is a settings page. Inputs sit in Object-typed fields that invoke
 * casts back per branch, so a constructor and its branch must agree on which field carries what.
 * Each branch returns Unit.INSTANCE whether it composes or skips. Click handlers live in
 * remembered slots and are reused until an input they capture changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ListScreenContent implements Function3 {
    /**
     * Picks the branch of invoke. It is fixed at 0, 1 or 2 by the constructor used and never
     * changes.
     */
    public final byte variant;
    public final ScreenStyle style;
    /**
     * These seven fields hold different kinds of values in each variant. Their meaning is set only
     * by the casts at the top of each invoke branch.
     */
    public final Object primary;
    public final Object secondary;
    public final Object model;
    public final Object options;
    public final Object extra;
    public final Function action;
    public final Object handler;

    /**
     * Settings variant (2). model carries the DisplaySettings, handler the change loader and
     * options the text-size loader. extra, primary, secondary and action carry the export, import,
     * catalog and aisles sources, in that order.
     */
    public ListScreenContent(DisplaySettings model, Function1 handler, Function1 options, ScreenStyle style, Function0 extra, Function0 primary, Function0 secondary, Function0 action) {
        this.variant = (byte) 2;
        this.model = model;
        this.handler = handler;
        this.options = options;
        this.style = style;
        this.extra = extra;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
    }

    /**
     * Learned-items variant (0). model is the item list, extra the palette, primary the
     * frequencies state and options the aisle list. action is the aisle-change callback, secondary
     * the selected-id state and handler the delete loader.
     */
    public ListScreenContent(ScreenStyle style, List model, Palette extra, State primary, List options, Function2 action, State secondary, Function1 handler) {
        this.variant = (byte) 0;
        this.style = style;
        this.model = model;
        this.extra = extra;
        this.primary = primary;
        this.options = options;
        this.action = action;
        this.secondary = secondary;
        this.handler = handler;
    }

    /**
     * Edit-form variant (1). primary and secondary are the name and note states, model the aisle
     * list and options the selected-aisle state. extra is the save processor, action the done
     * source and handler the controller.
     */
    public ListScreenContent(ScreenStyle style, State primary, State secondary, List model, State options, Function3 extra, Function0 action, Controller handler) {
        this.variant = (byte) 1;
        this.style = style;
        this.primary = primary;
        this.secondary = secondary;
        this.model = model;
        this.options = options;
        this.extra = extra;
        this.action = action;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(
            Object scopeArg,
            Object composerArg,
            Object changedArg
    ) {
        // The default branch serves variant 2, the only other value a constructor sets.
        switch (this.variant) {
            case 0: {
                List items = (List) this.model;
                Palette palette = (Palette) this.extra;
                State frequencies = (State) this.primary;
                List aisles = (List) this.options;
                Function2 onAisleChange = (Function2) this.action;
                Registry selectedId = (State) this.secondary;
                Function1 onDelete = (Function1) this.handler;
                scope receiver = (scope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                // Calling getClass() on the receiver, and below on style, only dereferences them.
                // A null therefore throws NullPointerException before anything is emitted.
                receiver.getClass();
                // The composer decides from the changed flags whether this pass must emit content.
                // If it declines, skipToGroupEnd keeps the previous output.
                if (composer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    this.style.getClass();
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 18.0F));
                    // The header is built from items.size(), so the count is refreshed on every
                    // composed pass.
                    UiKit.sectionLabel(Support.concatInt("// LEARNED ITEMS: ", items.size()), null, composer, 0, 2);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 4.0F));
                    // Both branches open a group that the shared endGroup closes, so the slot
                    // structure stays balanced either way. The distinct keys keep the empty-list
                    // message from being matched against the non-empty case.
                    if (items.isEmpty()) {
                        composer.startGroup(1732748648);
                        UiKit.coloredLabel("> NO LEARNED ITEM_", null, palette.muted, composer, 6, 2);
                    } else {
                        composer.startGroup(-2119309098);
                    }
                    composer.endGroup(false);
                    // One outer group wraps the whole loop, so adding or removing items changes
                    // only what is inside it.
                    composer.startGroup(1732752708);
                    for (Object element : items) {
                        LearnedItem item = (LearnedItem) element;
                        String aisleKey = item.aisleKey;
                        long itemId = item.id;
                        Aisle.Companion.getClass();
                        // The aisle is looked up from the item's aisleKey on each pass. The same
                        // aisle feeds both the label and the picker.
                        Aisle aisle = CompanionObject.aisleFor(aisleKey);
                        FillModifier fill = UiKit.fillWidth;
                        ColumnPolicy columnPolicy = Layouts.columnPolicy(composer);
                        int columnHash = Long.hashCode(composer.compoundKey);
                        LocalMap columnLocals = composer.currentLocals();
                        UiModifier columnModifier = Materializer.materialize(composer, fill);
                        NodeKinds.Companion.getClass();
                        // Each item opens a full-width column node. On insertion a layout node is
                        // created, otherwise the existing one is reused. Policy, locals, hash and
                        // modifier are then written. The node stays open until the last
                        // endGroup(true) of the loop body.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(NodeFactories.layoutNode);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(Anchors.setPolicy, composer, columnPolicy);
                        NodeUpdates.set(Anchors.setLocals, composer, columnLocals);
                        NodeUpdates.set(Anchors.setHash, composer, Integer.valueOf(columnHash));
                        NodeUpdates.reuse(composer);
                        NodeUpdates.set(Anchors.setModifier, composer, columnModifier);
                        // The row holds the name, the aisle box and the DELETE button, spaced 14
                        // apart. It is vertically centred and has a minimum height of 48.
                        SpacedArrangement arrangement = new SpacedArrangement(14.0F, new AlignLambda((byte) 1));
                        UiModifier rowBounds = UiKit.heightIn(fill, 48.0F, Float.NaN);
                        RowPolicy rowPolicy = RowPolicies.rowPolicy(arrangement, Anchors.centerVertically, composer, 48);
                        int rowHash = Long.hashCode(composer.compoundKey);
                        LocalMap rowLocals = composer.currentLocals();
                        UiModifier rowModifier = Materializer.materialize(composer, rowBounds);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(NodeFactories.layoutNode);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(Anchors.setPolicy, composer, rowPolicy);
                        NodeUpdates.set(Anchors.setLocals, composer, rowLocals);
                        Support.updateCompositeHash(rowHash, composer, Anchors.setHash, composer);
                        NodeUpdates.set(Anchors.setModifier, composer, rowModifier);
                        String name = item.name;
                        long textColor = palette.text;
                        TextLook textLook = (TextLook) composer.consume(TextLocals.current);
                        TextViews.text(name, new WeightModifier(1.0F, true), textColor, 0L, 0L, null, 0L, 0, false, 1, 0, textLook, composer, 0, 24576, 114680);
                        BoxAlignment center = Anchors.center;
                        UiModifier boxBounds = UiKit.hapticModifier(UiKit.heightIn(EmptyModifier.INSTANCE, 48.0F, Float.NaN), Haptic.LIGHT_CLICK, composer, 48);
                        RoleKind role = new RoleKind(0);
                        // The select handler captures selectedId and item. It is rebuilt only when
                        // one of them changes or the slot is still empty; otherwise the same
                        // instance reaches the clickable modifier.
                        boolean selectChanged = composer.changed(selectedId) | composer.changedInstance(item);
                        Object onSelect = composer.rememberedValue();
                        if (selectChanged || onSelect == Slots.EMPTY) {
                            onSelect = new ItemClickAction(item, selectedId, (byte) 12);
                            composer.updateRememberedValue(onSelect);
                        }
                        UiModifier boxClickable = Pool.clickable(boxBounds, null, null, role, (Function0) onSelect, 12);
                        BoxPolicy boxPolicy = Boxes.boxPolicy(center, false);
                        int boxHash = Long.hashCode(composer.compoundKey);
                        LocalMap boxLocals = composer.currentLocals();
                        UiModifier boxModifier = Materializer.materialize(composer, boxClickable);
                        // Opens the clickable box node that holds the aisle label. It is closed
                        // right after the label.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(NodeFactories.layoutNode);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.set(Anchors.setPolicy, composer, boxPolicy);
                        NodeUpdates.set(Anchors.setLocals, composer, boxLocals);
                        Support.updateCompositeHash(boxHash, composer, Anchors.setHash, composer);
                        NodeUpdates.set(Anchors.setModifier, composer, boxModifier);
                        String aisleLabel = aisle.label;
                        Long selected = (Long) selectedId.getValue();
                        // Only the selected item's label uses the accent colour. If selectedId
                        // holds 7 and item.id is 7 the label is accent; a null selection or any
                        // other id gives muted.
                        UiKit.coloredLabel(aisleLabel, null, selected != null && selected.longValue() == itemId ? palette.accent : palette.muted, composer, 0, 2);
                        // This closes the box node. The endGroup(true) after DELETE closes the
                        // row, and the one at the end of the loop closes the column. That nesting
                        // order must be kept.
                        composer.endGroup(true);
                        // The delete handler is remembered against onDelete and the item. A new
                        // loader or a different item at this position replaces it.
                        boolean deleteChanged = composer.changed(onDelete) | composer.changedInstance(item);
                        Object onDeleteClick = composer.rememberedValue();
                        if (deleteChanged || onDeleteClick == Slots.EMPTY) {
                            onDeleteClick = new ItemClickAction(onDelete, item, (byte) 13);
                            composer.updateRememberedValue(onDeleteClick);
                        }
                        UiKit.textButton("DELETE", (Function0) onDeleteClick, null, palette.alert, composer, 6, 4);
                        composer.endGroup(true);
                        // The aisle picker appears under an item only while that item's id is
                        // selected. The empty else-group keeps the group count equal whether or
                        // not it is shown.
                        Long current = (Long) selectedId.getValue();
                        if (current != null && current.longValue() == itemId) {
                            composer.startGroup(-1136792605);
                            // The pick handler captures the aisle callback, the item and
                            // selectedId. A change in any of them rebuilds it.
                            boolean pickChanged = composer.changed(onAisleChange) | composer.changedInstance(item) | composer.changed(selectedId);
                            Object onPick = composer.rememberedValue();
                            if (pickChanged || onPick == Slots.EMPTY) {
                                onPick = new AisleSelectAction(onAisleChange, item, selectedId, (byte) 3);
                                composer.updateRememberedValue(onPick);
                            }
                            Widgets.aislePicker(aisle, aisles, (Function1) onPick, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-1136597522);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    }
                    composer.endGroup(false);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 18.0F));
                    UiKit.sectionLabel("// SUGGESTION HABITS", null, composer, 6, 2);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 6.0F));
                    FillModifier resetFill = UiKit.fillWidth;
                    // The reset handler depends only on the frequencies state object, so it
                    // survives passes until that object changes.
                    boolean resetChanged = composer.changed(frequencies);
                    Object onReset = composer.rememberedValue();
                    if (resetChanged || onReset == Slots.EMPTY) {
                        onReset = new StateAction(frequencies, (byte) 4);
                        composer.updateRememberedValue(onReset);
                    }
                    Buttons.button("[ RESET FREQUENCIES ]", (Function0) onReset, resetFill, ButtonTone.ALERT, Haptic.LIGHT_CLICK, composer, 200070, 16);
                    // Case 0 returns inside the composing path, so the skip below runs only when
                    // shouldCompose declined.
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                State name = (State) this.primary;
                State note = (State) this.secondary;
                List aisles = (List) this.model;
                State aisle = (State) this.options;
                Function3 onSave = (Function3) this.extra;
                Function0 onDone = (Function0) this.action;
                Controller controller = (Controller) this.handler;
                scope receiver = (scope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                receiver.getClass();
                if (composer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    this.style.getClass();
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 18.0F));
                    UiKit.sectionLabel("// NAME", null, composer, 6, 2);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 4.0F));
                    // Each field shows the current state value, and its remembered StateSetter
                    // writes edits back into that state. The setters differ only in the byte
                    // passed (4, 5, 6).
                    String nameValue = (String) name.getValue();
                    boolean nameChanged = composer.changed(name);
                    Object onNameChange = composer.rememberedValue();
                    if (nameChanged || onNameChange == Slots.EMPTY) {
                        onNameChange = new StateSetter(name, (byte) 4);
                        composer.updateRememberedValue(onNameChange);
                    }
                    Widgets.textField(nameValue, (Function1) onNameChange, "ITEM NAME_", "Item name", null, 0, null, null, composer, 3456, 240);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 10.0F));
                    UiKit.sectionLabel("// QUANTITY OR NOTE", null, composer, 6, 2);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 4.0F));
                    String noteValue = (String) note.getValue();
                    boolean noteChanged = composer.changed(note);
                    Object onNoteChange = composer.rememberedValue();
                    if (noteChanged || onNoteChange == Slots.EMPTY) {
                        onNoteChange = new StateSetter(note, (byte) 5);
                        composer.updateRememberedValue(onNoteChange);
                    }
                    Widgets.textField(noteValue, (Function1) onNoteChange, "x2, 500 g, bio…", "Quantity or note", null, 0, null, null, composer, 200064, 208);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 10.0F));
                    UiKit.sectionLabel("// AISLE", null, composer, 6, 2);
                    Aisle aisleValue = (Aisle) aisle.getValue();
                    boolean aisleChanged = composer.changed(aisle);
                    Object onAisleChange = composer.rememberedValue();
                    if (aisleChanged || onAisleChange == Slots.EMPTY) {
                        onAisleChange = new StateSetter(aisle, (byte) 6);
                        composer.updateRememberedValue(onAisleChange);
                    }
                    Widgets.aislePicker(aisleValue, aisles, (Function1) onAisleChange, composer, 0);
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 18.0F));
                    // The save handler captures all six inputs, and any change replaces the
                    // remembered SaveAction. A kept instance would otherwise hold the old states
                    // and callbacks.
                    boolean saveChanged = composer.changed(name) | composer.changed(onSave) | composer.changed(note) | composer.changed(aisle) | composer.changed(onDone) | composer.changedInstance(controller);
                    Object onSaveClick = composer.rememberedValue();
                    if (saveChanged || onSaveClick == Slots.EMPTY) {
                        SaveAction saveAction = new SaveAction(onSave, controller, name, note, aisle, onDone, (byte) 0);
                        composer.updateRememberedValue(saveAction);
                        onSaveClick = saveAction;
                    }
                    Buttons.button("[ SAVE ]", (Function0) onSaveClick, UiKit.fillWidth, null, null, composer, 390, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                DisplaySettings settings = (DisplaySettings) this.model;
                Function1 onChange = (Function1) this.handler;
                Function1 onTextSize = (Function1) this.options;
                Function0 onExport = (Function0) this.extra;
                Function0 onImport = (Function0) this.primary;
                Function0 onCatalog = (Function0) this.secondary;
                Function0 onAisles = (Function0) this.action;
                scope receiver = (scope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                receiver.getClass();
                if (composer.shouldCompose(flags & 1, (flags & 0x11) != 16)) {
                    // All four sections read the same config and report changes through the single
                    // onChange loader.
                    SettingsConfig config = settings.config;
                    SettingsSections.generalSection(config, onChange, composer, 0);
                    SettingsSections.feedbackSection(config, onChange, composer, 0);
                    SettingsSections.layoutSection(config, onChange, composer, 0);
                    SettingsSections.listSection(config, onChange, composer, 0);
                    SettingsSections.header("// ITEM TEXT SIZE", composer, 6);
                    EnumEntries sizes = TextSize.entries;
                    // The options are rebuilt on every composed pass, one Option per TextSize
                    // entry labelled with its name(). Adding an entry therefore adds a choice.
                    ArrayList sizeOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                    for (TextSize size : (Iterable<TextSize>) sizes) {
                        String sizeName = size.name();
                        sizeOptions.add(new Option(size, sizeName));
                    }
                    TextSize selectedSize = settings.textSize;
                    boolean sizeChanged = composer.changed(onTextSize);
                    Object onSizeSelect = composer.rememberedValue();
                    // The size handler depends only on onTextSize. The highlighted size is read
                    // fresh from settings on each pass.
                    if (sizeChanged || onSizeSelect == Slots.EMPTY) {
                        onSizeSelect = new SizeSelectAction(onTextSize, (byte) 6);
                        composer.updateRememberedValue(onSizeSelect);
                    }
                    Selectors.choice(sizeOptions, selectedSize, (Function1) onSizeSelect, composer, 0);
                    SettingsSections.header("// CATALOG + AISLES", composer, 6);
                    this.style.getClass();
                    Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 6.0F));
                    // Opens a top-aligned row node with 10 spacing for the catalog and aisles
                    // links. It is closed by the endGroup(true) after the two menu rows.
                    RowPolicy rowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(10.0F, new AlignLambda((byte) 1)), Anchors.top, composer, 0);
                    int rowHash = Long.hashCode(composer.compoundKey);
                    LocalMap rowLocals = composer.currentLocals();
                    UiModifier rowModifier = Materializer.materialize(composer, EmptyModifier.INSTANCE);
                    NodeKinds.Companion.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(NodeFactories.layoutNode);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(Anchors.setPolicy, composer, rowPolicy);
                    NodeUpdates.set(Anchors.setLocals, composer, rowLocals);
                    NodeUpdates.set(Anchors.setHash, composer, Integer.valueOf(rowHash));
                    NodeUpdates.reuse(composer);
                    NodeUpdates.set(Anchors.setModifier, composer, rowModifier);
                    UiKit.menuRow("[ CATALOG ]", false, onCatalog, Widgets.fullWidth(EmptyModifier.INSTANCE), null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 3126, 496);
                    UiKit.menuRow("[ AISLES ]", false, onAisles, Widgets.fullWidth(EmptyModifier.INSTANCE), null, 0L, 0.0F, false, 0.0F, 48.0F, composer, 3126, 496);
                    composer.endGroup(true);
                    // The backup block appears only when both export and import sources are
                    // non-null. Otherwise an empty group with another key keeps the structure
                    // balanced.
                    if (onExport != null && onImport != null) {
                        composer.startGroup(590114975);
                        SettingsSections.header("// BACKUP", composer, 6);
                        UiKit.hintText("A FILE YOU CHOOSE. IMPORT MERGES, NOTHING IS REPLACED.", null, 0L, composer, 6);
                        Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 10.0F));
                        FillModifier fill = UiKit.fillWidth;
                        ButtonTone tone = ButtonTone.FUNCTION;
                        Haptic haptic = Haptic.LIGHT_CLICK;
                        Buttons.button("EXPORT BACKUP", onExport, fill, tone, haptic, composer, 200070, 16);
                        Spacers.spacer(composer, UiKit.height(EmptyModifier.INSTANCE, 10.0F));
                        Buttons.button("IMPORT BACKUP", onImport, fill, tone, haptic, composer, 200070, 16);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(590831881);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
