/*
 * Holds the suspended state of TapGestures.detect; its arguments and locals sit in these fields
 * between suspensions, and resuming re-enters detect with this frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class TapGesturesContinuation extends ContinuationImpl {
    public Object argOne;
    public Object argTwo;
    public Object argThree;
    public Function1 callback;
    public Object argFour;
    public Object argFive;
    public Object argSix;
    public int stateFlags;
    public Object argSeven;
    public Object argEight;
    public Object result;


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks the frame as resumed, which is why detect can be re-entered with null
        // arguments.
        this.stateFlags |= 0x80000000;

        return TapGestures.detect(null, null, null, null, null, this);
    }


    public TapGesturesContinuation(ResumeTarget continuation) {
        super(continuation);
    }
}
