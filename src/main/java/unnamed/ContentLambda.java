/*
 * Draws an indicator from stored values when invoked with a composer and an integer. Both kinds do
 * the same work: they pass tag, value and the composer to Indicator.show, with flags derived from
 * mask by TextUtil.changedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final byte kind;
    public final long value;
    public final int mask;
    public final int tag;

    public ContentLambda(final int tag, final long value, final int mask, final byte kind) {
        this.kind = kind;
        this.tag = tag;
        this.value = value;
        this.mask = mask;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0: {
                ((Integer)p2).intValue();
                // mask | 0x1 always sets the lowest bit before the flags are derived; the Integer
                // argument is unboxed but its value is not used.
                Indicator.show(this.tag, this.value, (NodeComposer)p1, TextUtil.changedFlags(this.mask | 0x1));
                return Unit.INSTANCE;
            }
            default: {
                ((Integer)p2).intValue();
                Indicator.show(this.tag, this.value, (NodeComposer)p1, TextUtil.changedFlags(this.mask | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
