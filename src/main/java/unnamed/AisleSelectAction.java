/*
 * Kind 3: an aisle picked for a learned item goes to onAisleChange(item, aisle) and the picker
 * closes (selectedId := null).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AisleSelectAction implements Function1 {
    public final byte kind;
    public final Function2 onAisleChange;
    public final LearnedItem item;
    public final Registry selectedId;

    public AisleSelectAction(Function2 onAisleChange, LearnedItem item, Registry selectedId, byte kind) {
        this.kind = kind;
        this.onAisleChange = onAisleChange;
        this.item = item;
        this.selectedId = selectedId;
    }

    @Override
    public Object invoke(Object aisle) {
        onAisleChange.invoke(item, (Aisle) aisle);
        selectedId.setValue(null);
        return Unit.INSTANCE;
    }
}
