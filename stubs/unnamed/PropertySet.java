/* Stand-in for the stored properties of a value holder, in the order they were set. */
package unnamed;

import java.util.LinkedHashMap;

public final class PropertySet extends LinkedHashMap<PropertyKey, Object> {
}
