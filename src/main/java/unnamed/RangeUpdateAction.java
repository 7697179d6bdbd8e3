/*
 * Writes a stored start and end position into the player's range state and clears its active flag.
 * It then reports the updated state to the controller's range listener, if one is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RangeUpdateAction implements Function0 {
    public final long endPosition;
    public final long startPosition;
    public final RangeController controller;
    public final RangeOwner player;


    public RangeUpdateAction(RangeOwner player, long startPosition, long endPosition, RangeController controller) {

        this.player = player;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.controller = controller;
    }


    @Override
    public final Object invoke() {
        this.player.rangeState().active = false;
        this.player.rangeState().start = this.startPosition;
        this.player.rangeState().end = this.endPosition;
        // The listener is looked up at call time and skipped when null; it sees the state only
        // after all three fields have been written.
        Function1 listener = this.controller.callbacks.onRangeChange();
        if (listener != null) {
            listener.invoke(this.player.rangeState());
        }
        return Unit.INSTANCE;
    }
}
