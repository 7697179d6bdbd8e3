/* Stand-in for Room's table foreign key info. */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ForeignKeySpec {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List<String> columns;
    public final List<String> referenceColumns;

    public ForeignKeySpec(String referenceTable, String onDelete, String onUpdate, List<String> columns, List<String> referenceColumns) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columns = columns;
        this.referenceColumns = referenceColumns;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ForeignKeySpec)) return false;
        ForeignKeySpec f = (ForeignKeySpec) o;
        return referenceTable.equals(f.referenceTable) && onDelete.equals(f.onDelete) && onUpdate.equals(f.onUpdate)
                && columns.equals(f.columns) && referenceColumns.equals(f.referenceColumns);
    }

    @Override
    public int hashCode() {
        return Objects.hash(referenceTable, onDelete, onUpdate, columns, referenceColumns);
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                + "', columnNames=" + columns + ", referenceColumnNames=" + referenceColumns + "}";
    }
}
