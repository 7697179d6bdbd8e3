/*
 * Kind 3: an aisle picked for a learned item goes to onAisleChange(item, aisle) and the picker
 * closes (selectedId := null).
 */
package unnamed;

import kotlin.Unit;

public final class AisleSelectAction implements Loader {
    public final byte kind;
    public final BiCallback onAisleChange;
    public final Command item;
    public final Registry selectedId;

    public AisleSelectAction(BiCallback onAisleChange, Command item, Registry selectedId, byte kind) {
        this.kind = kind;
        this.onAisleChange = onAisleChange;
        this.item = item;
        this.selectedId = selectedId;
    }

    @Override
    public Object invoke(Object aisle) {
        onAisleChange.invoke(item, (Action) aisle);
        selectedId.setValue(null);
        return Unit.INSTANCE;
    }
}
