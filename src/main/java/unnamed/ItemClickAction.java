/*
 * Clicks on a learned-item row. Kind 12 (aisle box): opens that item's aisle picker, or closes it
 * when it is already open. Kind 13 (DELETE): hands the item to onDelete.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final byte kind;
    public final LearnedItem item;
    public final Object target;

    public ItemClickAction(LearnedItem item, Registry selectedId, byte kind) {
        this.kind = kind;
        this.item = item;
        this.target = selectedId;
    }

    public ItemClickAction(Function1 onDelete, LearnedItem item, byte kind) {
        this.kind = kind;
        this.item = item;
        this.target = onDelete;
    }

    @Override
    public Object invoke() {
        if (kind == 13) {
            ((Function1) target).invoke(item);
        } else {
            State selectedId = (State) target;
            Long id = (Long) selectedId.getValue();
            selectedId.setValue(id != null && id.longValue() == item.id ? null : Long.valueOf(item.id));
        }
        return Unit.INSTANCE;
    }
}
