/*
 * Kind 1, the rename row's SAVE and keyboard action: renames the list to the edited name
 * (onRename(list id, name)) and leaves rename mode.
 */
package unnamed;

import kotlin.Unit;

public final class SaveLambda implements Source {
    public final byte kind;
    public final SuspendFunction onRename;
    public final ShoppingList list;
    public final State editName;
    public final ReadableState selectedId;

    public SaveLambda(SuspendFunction onRename, ShoppingList list, State editName, ReadableState selectedId, byte kind) {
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
