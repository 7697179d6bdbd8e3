/*
 * Contract for setting keyed values, resolving typed keys and exposing the properties.
 */
package unnamed;

public interface ValueHolder
{
    void set(PropertyKey key, Object value);

    Object resolve(TypedKey keyT);

    PropertySet getProperties();
}
