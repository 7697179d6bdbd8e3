/*
 * Kind 6: the chosen item text size goes to onTextSize.
 */
package unnamed;

import kotlin.Unit;

public final class SizeSelectAction implements Loader {
    public final byte kind;
    public final Loader onTextSize;

    public SizeSelectAction(Loader onTextSize, byte kind) {
        this.kind = kind;
        this.onTextSize = onTextSize;
    }

    @Override
    public Object invoke(Object size) {
        onTextSize.invoke(size);
        return Unit.INSTANCE;
    }
}
