/* Stand-in: the completion type a suspended Java frame (TapGesturesContinuation) is built with. */
package unnamed;

public interface ResumeTarget extends kotlin.coroutines.Continuation<Object> {
}
