/*
 * Renders a settings screen as a block called with a content scope, a composer and change flags.
 * Unless the read-only flag is set, it first shows an open button, and that button's remembered
 * click action is tied to the URI state. When a dictionary is present, it collects the
 * dictionary's flows and derives remembered grouped sections and search results. It then finds the
 * selected entry and builds child panes, laying them out either as a wide row of two boxes or
 * directly in the given scope. Without a dictionary it shows only a spacer, and each derived value
 * is recomputed only when its inputs change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SettingsContent implements Function3 {
    public final Flag title;
    public final Flag selectionState;
    public final Dictionary settings;
    public final ThemeConfig theme;
    /**
     * When true, the footer button and its spacers are left out, and so is the trailing separator
     * in the narrow layout.
     */
    public final boolean isCollapsed;
    /**
     * When true, the open button is omitted and the wide layout drops its separator; in the wide
     * layout a non-blank title also swaps the main list for search results.
     */
    public final boolean isReadOnly;
    public final ActionHandler openAction;
    public final ActionScope scope;
    public final SlotContent footerSlot;
    public final Flag uriState;
    public final Flag resultState;
    /**
     * Chooses the two-box row layout; false places the panes straight into the content scope.
     */
    public final boolean isWide;
    public final Flag selectedId;
    public final Flag footerState;
    public final SettingsCallbacks callbacks;
    public final Function1 closeAction;
    public final ContentModifier modifier;


    public SettingsContent(boolean isReadOnly, Flag uriState, Dictionary settings, boolean isWide, SettingsCallbacks callbacks, boolean isCollapsed, ActionHandler openAction, Function1 closeAction, Flag title, Flag selectedId, ThemeConfig theme, Flag selectionState, ContentModifier modifier, ActionScope scope, Flag resultState, Flag footerState, SlotContent footerSlot) {

        this.isReadOnly = isReadOnly;
        this.uriState = uriState;
        this.settings = settings;
        this.isWide = isWide;
        this.callbacks = callbacks;
        this.isCollapsed = isCollapsed;
        this.openAction = openAction;
        this.closeAction = closeAction;
        this.title = title;
        this.selectedId = selectedId;
        this.theme = theme;
        this.selectionState = selectionState;
        this.modifier = modifier;
        this.scope = scope;
        this.resultState = resultState;
        this.footerState = footerState;
        this.footerSlot = footerSlot;
    }


    /**
     * Composes the screen and returns Unit.INSTANCE on every path, including when the body is
     * skipped.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope contentScope = (ContentScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        LayoutAlignment alignment = JobKey.defaultAlignment;
        Integer integer = 48;
        contentScope.getClass();
        // If the caller left the bits masked by 6 clear, this records whether the scope changed: 4
        // when it did, 2 when it did not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(contentScope) ? 4 : 2;
        }
        // Whether the body runs depends on bit 0 and on whether changed & 0x13 differs from 18;
        // for example, flags 2 give 2 & 0x13 = 2, which differs from 18.
        if (composer.shouldRun(changed & 1, (changed & 0x13) != 18)) {
            boolean readOnly = this.isReadOnly;
            Flag uri = this.uriState;
            Dictionary dictionary = this.settings;
            ActionHandler open = this.openAction;
            Function1 close = this.closeAction;
            SharedObject empty = SlotMarkers.EMPTY;
            // Both branches open a group with its own key and then close it, so the group
            // structure stays consistent whichever branch runs; the read-only branch emits nothing
            // inside its group.
            if (readOnly) {
                composer.startGroup(1639281699);
                composer.end(false);
            } else {
                composer.startGroup(329946447);
                boolean uriChanged = composer.changed(uri);
                Object onOpen = composer.rememberedValue();
                // The click action is rebuilt only when the URI state object changed or the slot
                // still holds the EMPTY marker, as on the first pass; otherwise the remembered
                // action is reused.
                if (uriChanged || onOpen == empty) {
                    onOpen = new StateAction(uri, (byte) 10);
                    composer.updateRememberedValue(onOpen);
                }
                // The button's content block captures the open and close handlers, the dictionary
                // and the URI state.
                UiKit.actionButton(null, (Function0) onOpen, "Open settings", ComposeSupport.composableLambda(-537771770, new ActionContent(open, close, dictionary, uri, (byte) 2), composer), composer, 221238);
                composer.end(false);
            }
            // A null dictionary skips all collecting and derived values and shows just a spacer in
            // the default modifier.
            if (dictionary != null) {
                composer.startGroup(1639644988);
                // The flows are collected before the remember blocks because their current values
                // are the inputs whose changes trigger recomputation below.
                Flag statusState = StateFlows.collect(dictionary.statusFlow, composer);
                Flag entriesState = StateFlows.collect(dictionary.entriesFlow, composer);
                Flag optionsState = StateFlows.collect(dictionary.optionsFlow, composer);
                Flag groupOrderState = StateFlows.collect(dictionary.groupOrderFlow, composer);
                Counter searchItemsState = StateFlows.collect(dictionary.searchItemsFlow, composer);
                List entriesValue = (List) entriesState.getValue();
                List groupOrderValue = (List) groupOrderState.getValue();
                // The non-short-circuit | makes both changed checks run on every pass, rather than
                // stopping at the first one that reports a change.
                boolean groupsChanged = composer.changed(entriesValue) | composer.changed(groupOrderValue);
                Object groupsValue = composer.rememberedValue();
                if (groupsChanged || groupsValue == empty) {
                    // Entries grouped by category, ordered by the position of each category in the group order.
                    Iterable entries = (List) entriesState.getValue();
                    List groupOrder = (List) groupOrderState.getValue();
                    entries.getClass();
                    groupOrder.getClass();
                    // groupIndex maps each GroupSpec's group to its zero-based position in the
                    // group order; if a group is listed twice, put overwrites it, so it keeps the
                    // later position.
                    IndexedIterable indexed = new IndexedIterable(new IteratorSupplier(groupOrder, (byte) 7), (byte) 0);
                    int capacity = CapacityMath.capacityFor(CollectionsKt.collectionSizeOrDefault(indexed, 10));
                    // The map's initial capacity is never below 16, whatever the size hint gives.
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map groupIndex = new LinkedHashMap<>(initialCapacity);
                    Iterator it = indexed.iterator();
                    while (true) {
                        IndexingIterator indexingIterator = (IndexingIterator) it;
                        if (!indexingIterator.source.hasNext()) {
                            break;
                        }
                        IndexedItem indexedItem = (IndexedItem) indexingIterator.next();
                        int index = indexedItem.index;
                        groupIndex.put(((GroupSpec) indexedItem.value).group, index);
                    }
                    // Entries are bucketed by the aisle derived from their groupName, keeping the
                    // order in which each group and each entry first appears.
                    LinkedHashMap grouped = new LinkedHashMap<>();
                    for (Object entry : entries) {
                        String groupName = ((SettingItem) entry).groupName;
                        Aisle.Companion.getClass();
                        Aisle group = SharedObject.groupOf(groupName);
                        Object bucket = grouped.get(group);
                        if (bucket == null) {
                            ArrayList arrayList = new ArrayList<>();
                            grouped.put(group, arrayList);
                            bucket = arrayList;
                        }
                        ((List) bucket).add(entry);
                    }
                    Iterable groupEntries = (Iterable) grouped.entrySet();
                    // Buckets are sorted by the first selector, which is built over groupIndex,
                    // and the second selector breaks ties. For example, order [B, A] with x in A,
                    // y in B and z in A gives buckets A:[x, z] and B:[y], which sort to B:[y] then
                    // A:[x, z].
                    Function1[] selectors = {new SelectorLambda(groupIndex, (byte) 2), new KeyLambda((byte) 7)};
                    Iterable sortedEntries = CollectionOps.sorted(groupEntries, new MultiComparator(selectors));
                    // Each sorted bucket becomes one GroupedItems section, and this list is what
                    // gets remembered.
                    ArrayList sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedEntries, 10));
                    groupsValue = sections;
                    for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
                        sections.add(new GroupedItems((Aisle) entry.getKey(), (List) entry.getValue()));
                    }
                    composer.updateRememberedValue(groupsValue);
                }
                // The sections are reused unchanged when neither the entries nor the group order
                // changed.
                List sections = (List) groupsValue;
                Flag titleState = this.title;
                String query = (String) titleState.getValue();
                List searchItems = (List) searchItemsState.getValue();
                List currentEntries = (List) entriesState.getValue();
                // Search results depend on the query text, the search items and the current
                // entries, so a change to any of them rebuilds the list.
                boolean searchChanged = composer.changed(query) | composer.changed(searchItems) | composer.changed(currentEntries);
                Object resultsValue = composer.rememberedValue();
                if (searchChanged || resultsValue == empty) {
                    QueryFormat format = ParsedQuery.FORMAT;
                    ParsedQuery parsed = ParsedQuery.parse((String) titleState.getValue());
                    // A query that fails to parse is treated as empty text.
                    String text = parsed != null ? parsed.text : "";
                    List items = (List) searchItemsState.getValue();
                    Iterable entries = (List) entriesState.getValue();
                    // The keys of the current entries form the set used by the final filter, so
                    // hits for items not among the entries are dropped.
                    ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    for (SettingItem settingItem : (Iterable<SettingItem>) entries) {
                        keys.add(settingItem.key);
                    }
                    Set keySet = CollectionOps.toSet(keys);
                    items.getClass();
                    String normalized = TextNormalizer.INSTANCE.normalize(text);
                    // An empty normalized query yields EmptyList.INSTANCE instead of running the
                    // match steps.
                    if (normalized.length() == 0) {
                        resultsValue = EmptyList.INSTANCE;
                    } else {
                        // Matches for the query, sorted, limited and restricted to the listed entries.
                        ListSource source = new ListSource(items, (byte) 0);
                        TextLambda matcher = new TextLambda(normalized, (byte) 8);
                        SequenceStep matched = new SequenceStep(source, matcher);
                        ItemLambda itemLambda = new ItemLambda((byte) 25);
                        SequenceStep mapped = new SequenceStep(matched, itemLambda, (byte) 1);
                        SortLambda sortLambda = new SortLambda((byte) 10);
                        ChainedComparator comparator = new ChainedComparator(sortLambda, (byte) 4);
                        ChainedComparator comparator2 = new ChainedComparator(comparator, (byte) 5);
                        ChainedComparator comparator3 = new ChainedComparator(comparator2, (byte) 6);
                        ChainedComparator comparator4 = new ChainedComparator(comparator3, (byte) 2);
                        ChainedComparator comparator5 = new ChainedComparator(comparator4, (byte) 3);
                        SequenceStep sorted = new SequenceStep(mapped, comparator5, (byte) 3);
                        // If the sorted step is already a DropTakeSequence, its own take is used;
                        // any other step is wrapped in a TakeSequence.
                        ItemSequence limited = (Object) sorted instanceof DropTakeSequence ? ((DropTakeSequence) (Object) sorted).take() : new TakeSequence(sorted);
                        SelectorLambda keyFilter = new SelectorLambda(keySet, (byte) 28);
                        resultsValue = SequenceOps.toList(new SequenceStep(limited, keyFilter));
                    }
                    composer.updateRememberedValue(resultsValue);
                }
                List results = (List) resultsValue;
                // Finds the entry whose id is the selected one.
                Iterator entryIterator = ((List) entriesState.getValue()).iterator();
                Flag selected;
                Object found;
                long id;
                Long selectedValue;
                // selected is assigned before the end check, so it is set even when the entry list
                // is empty. A null selected id never matches, so the loop runs off the end and
                // found stays null; with entry ids 3 and 7 and a selected id of 7, it stops on the
                // second entry.
                do {
                    boolean hasNext = entryIterator.hasNext();
                    selected = this.selectedId;
                    if (!hasNext) {
                        found = null;
                        break;
                    }
                    found = entryIterator.next();
                    id = ((SettingItem) found).id;
                    selectedValue = (Long) selected.getValue();
                } while (selectedValue == null || id != selectedValue.longValue());
                SettingItem selectedItem = (SettingItem) found;
                // The panes are wrapped once here and handed to the layouts below; the
                // search-results block is also passed into the selection pane.
                ComposableBlock searchResults = ComposeSupport.composableLambda(1953295147, new SearchResultsPane(results, dictionary, titleState, (byte) 4), composer);
                SettingsCallbacks settingsCallbacks = this.callbacks;
                ThemeConfig themeConfig = this.theme;
                Flag selection = this.selectionState;
                SelectionPane selectionPane = new SelectionPane(settingsCallbacks, readOnly, themeConfig, selectedItem, selection, uri, selected, dictionary, titleState, this.modifier, this.scope, searchResults, entriesState, optionsState, statusState);
                ComposableBlock settingCard = ComposeSupport.composableLambda(494849281, selectionPane, composer);
                // The main list pane receives the remembered sections together with the raw
                // states, so it can read entries and options itself.
                ComposableBlock mainContent = ComposeSupport.composableLambda(-103392100, new GroupListPane(entriesState, optionsState, themeConfig, settingsCallbacks, sections, selected, dictionary, selection, uri, this.resultState, groupOrderState), composer);
                ComposableBlock footerButton = ComposeSupport.composableLambda(80154492, new ActionContent(open, close, this.footerState, this.footerSlot), composer);
                EmptyModifier base = EmptyModifier.INSTANCE;
                boolean wide = this.isWide;
                boolean collapsed = this.isCollapsed;
                // The wide layout is a row spaced 14 apart holding two boxes. The first box holds
                // the setting card, an optional weighted spacer and a separator; the second holds
                // the content and the footer.
                if (wide) {
                    composer.startGroup(1646610967);
                    SpacedArrangement arrangement = new SpacedArrangement(14.0F, new AlignmentLambda((byte) 1));
                    UiModifier rowModifier = ContentScope.defaultModifier(contentScope);
                    RowPolicy rowPolicy = RowPolicies.create(arrangement, JobKey.verticalAlignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierOps.materialize(composer, rowModifier);
                    UiNode.Companion.getClass();
                    // Every node follows the same sequence: start the node, create it from the
                    // factory while inserting or reuse the existing one, then set the measure
                    // policy, locals, key hash and modifier. Each startNode is matched by an
                    // end(true).
                    composer.startNode();
                    boolean inserting = composer.inserting;
                    FactoryLambda factory = NodeFactories.CONSTRUCTOR;
                    if (inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = JobKey.setMeasurePolicy;
                    NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocals = JobKey.setLocals;
                    NodeUpdater.set(setLocals, composer, locals);
                    Integer keyHash = hashCode;
                    NodeSetter setKeyHash = JobKey.setKeyHash;
                    NodeUpdater.set(setKeyHash, composer, keyHash);
                    NodeUpdater.finish(composer);
                    NodeSetter setModifier = JobKey.setModifier;
                    NodeUpdater.set(setModifier, composer, materialized);
                    UiModifier fill = FillModifiers.fill();
                    ModifierElement element = UiKit.baseModifier;
                    UiModifier boxModifier = fill.then(element);
                    BoxPolicy last = ComposeSupport.boxMeasurePolicy(composer);
                    int hashCode2 = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals2 = composer.currentLocals();
                    UiModifier materialized2 = ModifierOps.materialize(composer, boxModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, last);
                    NodeUpdater.set(setLocals, composer, locals2);
                    RuntimeSupport.setKeyHash(hashCode2, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, materialized2);
                    // The card takes weight 1 without filling; when the title is blank, a filling
                    // weighted spacer follows it and takes the leftover space.
                    settingCard.invoke(new WeightModifier(1.0f, false), composer, integer);
                    if (TextChecks.isBlank((String) titleState.getValue())) {
                        composer.startGroup(1400893002);
                        Spacers.spacer(composer, new WeightModifier(1.0f, true));
                    } else {
                        composer.startGroup(478036051);
                    }
                    composer.end(false);
                    // The separator is shown only for editable screens, and the empty else group
                    // keeps both branches the same shape.
                    if (!readOnly) {
                        composer.startGroup(1400895325);
                        UiKit.separator(new AlignedModifier(alignment), composer, 0);
                    } else {
                        composer.startGroup(478126323);
                    }
                    composer.end(false);
                    // Closes the first box; the later end(true) calls close the second box and
                    // then the row.
                    composer.end(true);
                    UiModifier boxModifier2 = FillModifiers.fill().then(element);
                    BoxPolicy contentPolicy = ComposeSupport.boxMeasurePolicy(composer);
                    int hashCode3 = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals3 = composer.currentLocals();
                    UiModifier materialized3 = ModifierOps.materialize(composer, boxModifier2);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, composer, contentPolicy);
                    NodeUpdater.set(setLocals, composer, locals3);
                    RuntimeSupport.setKeyHash(hashCode3, composer, setKeyHash, composer);
                    NodeUpdater.set(setModifier, composer, materialized3);
                    Spacers.spacer(composer, UiKit.size(base, 6.0F));
                    // Search results replace the main list only for a read-only screen with a
                    // non-blank title; otherwise the main list fills the remaining weight.
                    if (readOnly && !TextChecks.isBlank((String) titleState.getValue())) {
                        composer.startGroup(248183800);
                        searchResults.invoke(new WeightModifier(1.0f, false), composer, integer);
                    } else {
                        composer.startGroup(248185571);
                        mainContent.invoke(new WeightModifier(1.0f, true), composer, integer);
                    }
                    composer.end(false);
                    // The footer button uses size 40 here, against 72 in the narrow layout.
                    if (!collapsed) {
                        composer.startGroup(-896111426);
                        Spacers.spacer(composer, UiKit.size(base, 6.0F));
                        footerButton.invoke(new SizeModifier(40.0f), composer, integer);
                        composer.end(false);
                    } else {
                        composer.startGroup(-895959588);
                        composer.end(false);
                    }
                    composer.end(true);
                    composer.end(true);
                    composer.end(false);
                } else {
                    // The narrow layout invokes the panes directly in the content scope: first the
                    // card sized without fill, then the main list in the default modifier, then
                    // the footer block.
                    composer.startGroup(1647642120);
                    settingCard.invoke(contentScope.sizedModifier(false), composer, integer);
                    mainContent.invoke(ContentScope.defaultModifier(contentScope), composer, integer);
                    // The 10 spacer, the footer button, the 6 spacer and the aligned separator
                    // follow only when the screen is not collapsed.
                    if (!collapsed) {
                        composer.startGroup(1647875209);
                        Spacers.spacer(composer, UiKit.size(base, 10.0F));
                        footerButton.invoke(new SizeModifier(72.0f), composer, integer);
                        Spacers.spacer(composer, UiKit.size(base, 6.0F));
                        UiKit.separator(new AlignedModifier(alignment), composer, 0);
                        composer.end(false);
                    } else {
                        composer.startGroup(1648115459);
                        composer.end(false);
                    }
                    composer.end(false);
                }
                composer.end(false);
            } else {
                composer.startGroup(1639316016);
                Spacers.spacer(composer, ContentScope.defaultModifier(contentScope));
                composer.end(false);
            }
        } else {
            // Nothing relevant changed, so the composer skips to the end of this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
