/*
 * Sets a flag state to true: kind 4 asks for the reset-frequencies confirmation, kind 10 opens
 * the main screen's settings menu.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0 {
    public final byte kind;
    public final Flag state;

    public StateAction(Flag state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
