/*
 * Kinds 9 (new list name) and 10 (rename field): writes the edited text into its state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextUpdateLambda implements Function1 {
    public final byte kind;
    public final State state;

    public TextUpdateLambda(State state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object text) {
        state.setValue((String) text);
        return Unit.INSTANCE;
    }
}
