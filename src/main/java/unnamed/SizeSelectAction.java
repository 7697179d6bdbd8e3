/*
 * Kind 6: the chosen item text size goes to onTextSize.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeSelectAction implements Function1 {
    public final byte kind;
    public final Function1 onTextSize;

    public SizeSelectAction(Function1 onTextSize, byte kind) {
        this.kind = kind;
        this.onTextSize = onTextSize;
    }

    @Override
    public Object invoke(Object size) {
        // The size is passed on unchanged, and Unit is returned whatever onTextSize returns, so
        // the callback's result is dropped.
        onTextSize.invoke(size);
        return Unit.INSTANCE;
    }
}
