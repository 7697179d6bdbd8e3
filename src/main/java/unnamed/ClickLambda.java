/*
 * Clicks on a list row. Kind 10 (the row): makes the list the active one (onSelect(list id)) and
 * goes back (onDone). Kind 11 (RENAME): puts the row in rename mode with its name to edit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickLambda implements Function0 {
    public final byte kind;
    public final ShoppingList list;
    public final Object first;
    public final Object second;

    public ClickLambda(Function1 onSelect, ShoppingList list, Function0 onDone, byte kind) {
        this.kind = kind;
        this.list = list;
        this.first = onSelect;
        this.second = onDone;
    }

    public ClickLambda(ShoppingList list, State editName, ReadableState selectedId, byte kind) {
        this.kind = kind;
        this.list = list;
        this.first = editName;
        this.second = selectedId;
    }

    @Override
    public Object invoke() {
        if (kind == 10) {
            ((Function1) first).invoke(list.id);
            ((Function0) second).invoke();
        } else {
            ((State) second).setValue(Long.valueOf(list.id));
            ((State) first).setValue(list.name);
        }
        return Unit.INSTANCE;
    }
}
