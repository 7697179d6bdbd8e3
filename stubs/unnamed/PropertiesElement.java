/*
 * Stand-in for Compose's semantics modifier element: the block that fills a node's semantics
 * properties, and whether the node merges its descendants' properties.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class PropertiesElement extends ModifierElement {
    public final Function1 properties;
    public final boolean mergeDescendants;

    public PropertiesElement(Function1 properties, boolean mergeDescendants) {
        this.properties = properties;
        this.mergeDescendants = mergeDescendants;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PropertiesElement && ((PropertiesElement) o).mergeDescendants == mergeDescendants
                && Objects.equals(((PropertiesElement) o).properties, properties);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(properties) * 31 + (mergeDescendants ? 1 : 0);
    }
}
