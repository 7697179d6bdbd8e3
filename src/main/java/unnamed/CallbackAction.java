/*
 * Wraps a DialogCallback as a no-argument action: kind 0 calls onConfirm, and every other kind
 * calls onCancel.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackAction implements Function0 {
    public final byte kind;
    public final DialogCallback callback;

    public CallbackAction(final DialogCallback callback, final byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.onConfirm();
                break;
            }
            default: {
                this.callback.onCancel();
                break;
            }
        }
        // Returns Unit.INSTANCE whichever callback ran.
        return Unit.INSTANCE;
    }
}
