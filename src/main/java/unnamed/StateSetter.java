/*
 * Writes an edited value into its state: kinds 4 (item name), 5 (note) and 6 (aisle).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateSetter implements Function1 {
    public final byte kind;
    public final State state;

    public StateSetter(State state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object value) {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
