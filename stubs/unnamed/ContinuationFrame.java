/* Stand-in for kotlin's ContinuationImpl as hand-written suspend frames extend it: subclasses implement invokeSuspend. */
package unnamed;

public abstract class ContinuationFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationFrame(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
