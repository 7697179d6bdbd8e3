/*
 * Stand-in for Compose's PointerInputEventHandler: the suspend block a pointerInput modifier runs
 * with the node's pointer scope as receiver.
 */
package androidx.compose.ui.input.pointer;

import kotlin.coroutines.Continuation;

public interface PointerInputEventHandler {
    Object invoke(unnamed.InputScope scope, Continuation<? super kotlin.Unit> cont);
}
