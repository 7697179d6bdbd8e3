/* Stand-in for Room's table info: a table's name, columns, foreign keys and indices. */
package unnamed;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TableSpec {
    public final String name;
    public final Map<String, ColumnSpec> columns;
    public final Set<ForeignKeySpec> foreignKeys;
    public final Set<IndexSpec> indices;

    public TableSpec(String name, Map<String, ColumnSpec> columns, Set<ForeignKeySpec> foreignKeys, Set<IndexSpec> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableSpec)) return false;
        TableSpec t = (TableSpec) o;
        // Indices always count toward equality here. Room's table info skips the index comparison
        // when either side's indices are null.
        return name.equals(t.name) && columns.equals(t.columns) && foreignKeys.equals(t.foreignKeys) && indices.equals(t.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
