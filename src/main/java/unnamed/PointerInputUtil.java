/*
 * Holds a shared empty pointer event value and a helper that appends a pointer input element,
 * keyed by the given key, to a modifier chain.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.collections.EmptyList;

public abstract class PointerInputUtil {
    public static final PointerEventData emptyState;


    static {
        emptyState = new PointerEventData(EmptyList.INSTANCE, null);
    }
    public static final UiModifier pointerInput(UiModifier modifier, Object key, PointerInputEventHandler pointerInputEventHandler) {
        return modifier.then(new PointerInputElement(key, (Object) null, pointerInputEventHandler, 6));
    }
}
