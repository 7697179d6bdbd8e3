/*
 * Blocks of the main screen's buttons. Kind 2: the menu of the "Open settings" button, shown while
 * its flag is true (SETTINGS and CATALOG open those screens, LISTS goes back, CLOSE hides it).
 * Kind 0: the footer button, which opens the screen its slot names.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ActionContent implements Function3 {
    public final byte kind;
    public final ActionHandler open;
    public final Function1 close;
    public final Dictionary dictionary;
    public final Flag state;
    public final SlotContent slot;

    public ActionContent(ActionHandler open, Function1 close, Dictionary dictionary, Flag uri, byte kind) {
        this.kind = kind;
        this.open = open;
        this.close = close;
        this.dictionary = dictionary;
        this.state = uri;
        this.slot = null;
    }

    public ActionContent(ActionHandler open, Function1 close, Flag footerState, SlotContent footerSlot) {
        this.kind = 0;
        this.open = open;
        this.close = close;
        this.dictionary = null;
        this.state = footerState;
        this.slot = footerSlot;
    }

    @Override
    public Object invoke(Object modifier, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        if (kind != 2) {
            UiKit.textButton(slot.label, () -> {
                state.setValue(Boolean.TRUE);
                return open.open.invoke(slot.screen);
            }, (UiModifier) modifier, 0L, c, 0, 0);
        } else if (Boolean.TRUE.equals(state.getValue())) {
            Nodes.open(c, null).policy = ColumnPolicy.DEFAULT;
            item(c, "[ SETTINGS ]", "settings");
            item(c, "[ CATALOG ]", "catalog");
            UiKit.textButton("[ LISTS ]", () -> {
                state.setValue(Boolean.FALSE);
                return close.invoke(null);
            }, null, 0L, c, 0, 0);
            item(c, "[ CLOSE ]", null);
            c.end(true);
        }
        return Unit.INSTANCE;
    }

    private void item(UiComposer c, String label, String screen) {
        UiKit.textButton(label, () -> {
            state.setValue(Boolean.FALSE);
            return screen == null ? Unit.INSTANCE : open.open.invoke(screen);
        }, null, 0L, c, 0, 0);
    }
}
