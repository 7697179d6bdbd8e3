/*
 * Kind 26 (DELETE): hands the list to the delete confirmation (pending := list). Kind 27 (CREATE
 * and the keyboard action): creates a list from the trimmed name, if any, and clears the field.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListLambda implements Function0 {
    public final byte kind;
    public final Object target;
    public final State state;

    public ListLambda(ShoppingList list, State pending, byte kind) {
        this.kind = kind;
        this.target = list;
        this.state = pending;
    }

    public ListLambda(Function1 onCreate, State newName, byte kind) {
        this.kind = kind;
        this.target = onCreate;
        this.state = newName;
    }

    @Override
    public Object invoke() {
        if (kind == 26) {
            state.setValue(target);
        } else {
            String name = ((String) state.getValue()).trim();
            if (!name.isEmpty()) {
                ((Function1) target).invoke(name);
                state.setValue("");
            }
        }
        return Unit.INSTANCE;
    }
}
