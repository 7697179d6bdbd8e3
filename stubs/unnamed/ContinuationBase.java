/* Stand-in: a suspend frame whose resume(result) hook re-enters the suspended function (invokeSuspend routes to it). */
package unnamed;

public abstract class ContinuationBase extends ContinuationFrame {
    public ContinuationBase(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object resume(Object result);

    @Override
    public Object invokeSuspend(Object result) {
        return resume(result);
    }
}
