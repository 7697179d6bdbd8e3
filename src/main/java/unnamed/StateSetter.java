/*
 * Writes an edited value into its state: kinds 4 (item name), 5 (note) and 6 (aisle).
 */
package unnamed;

import kotlin.Unit;

public final class StateSetter implements Loader {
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
