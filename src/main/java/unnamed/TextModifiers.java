/*
 * Appends a PropertiesElement built from the loader, with its flag false, to a modifier chain.
 * counter is a shared atomic integer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class TextModifiers
{
    public static final AtomicInteger counter = new AtomicInteger(0);


    public static UiModifier wrap(UiModifier modifier, Loader loader)
    {
        return modifier.then(new PropertiesElement(loader, false));
    }
}
