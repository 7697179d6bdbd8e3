/*
 * Kind 1, the rename row's SAVE and keyboard action: renames the list to the edited name
 * (onRename(list id, name)) and leaves rename mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveLambda implements Function0 {
    public final byte kind;
    public final Function2 onRename;
    public final ShoppingList list;
    public final State editName;
    public final ReadableState selectedId;

    public SaveLambda(Function2 onRename, ShoppingList list, State editName, ReadableState selectedId, byte kind) {
        this.kind = kind;
        this.onRename = onRename;
        this.list = list;
        this.editName = editName;
        this.selectedId = selectedId;
    }

    @Override
    public Object invoke() {
        onRename.invoke(list.id, editName.getValue());
        ((State) selectedId).setValue(null);
        return Unit.INSTANCE;
    }
}
