/*
 * Clicks on a learned-item row. Kind 12 (aisle box): opens that item's aisle picker, or closes it
 * when it is already open. Kind 13 (DELETE): hands the item to onDelete.
 */
package unnamed;

import kotlin.Unit;

public final class ItemClickAction implements Source {
    public final byte kind;
    public final Command item;
    public final Object target;

    public ItemClickAction(Command item, Registry selectedId, byte kind) {
        this.kind = kind;
        this.item = item;
        this.target = selectedId;
    }

    public ItemClickAction(Loader onDelete, Command item, byte kind) {
        this.kind = kind;
        this.item = item;
        this.target = onDelete;
    }

    @Override
    public Object invoke() {
        if (kind == 13) {
            ((Loader) target).invoke(item);
        } else {
            State selectedId = (State) target;
            Long id = (Long) selectedId.getValue();
            selectedId.setValue(id != null && id.longValue() == item.id ? null : Long.valueOf(item.id));
        }
        return Unit.INSTANCE;
    }
}
