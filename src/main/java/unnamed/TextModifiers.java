/*
 * Appends a PropertiesElement built from the loader, with its flag false, to a modifier chain.
 * counter is a shared atomic integer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function1;

public abstract class TextModifiers
{
    public static final AtomicInteger counter = new AtomicInteger(0);


    public static UiModifier wrap(UiModifier modifier, Function1 loader)
    {
        return modifier.then(new PropertiesElement(loader, false));
    }
}
