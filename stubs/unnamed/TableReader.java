/*
 * Stand-in for Room's table info reader: reads a live table's columns, foreign keys and indices
 * through SQLite's PRAGMAs. A missing table gives empty parts.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class TableReader {
    public static TableSpec read(DbConnection connection, String table) {
        SQLiteDatabase db = connection.database;
        Map<String, ColumnSpec> columns = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                int dflt = c.getColumnIndexOrThrow("dflt_value");
                columns.put(name, new ColumnSpec(name, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk")),
                        c.isNull(dflt) ? null : c.getString(dflt), 2));
            }
        }
        // Rows of one key share an id; seq orders its columns.
        Map<Integer, TreeMap<Integer, String[]>> keyRows = new LinkedHashMap<>();
        Map<Integer, String[]> keyHeads = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA foreign_key_list(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("id"));
                keyHeads.put(id, new String[]{c.getString(c.getColumnIndexOrThrow("table")),
                        c.getString(c.getColumnIndexOrThrow("on_delete")), c.getString(c.getColumnIndexOrThrow("on_update"))});
                keyRows.computeIfAbsent(id, k -> new TreeMap<>()).put(c.getInt(c.getColumnIndexOrThrow("seq")),
                        new String[]{c.getString(c.getColumnIndexOrThrow("from")), c.getString(c.getColumnIndexOrThrow("to"))});
            }
        }
        Set<ForeignKeySpec> foreignKeys = new LinkedHashSet<>();
        for (Map.Entry<Integer, TreeMap<Integer, String[]>> key : keyRows.entrySet()) {
            List<String> from = new ArrayList<>(), to = new ArrayList<>();
            for (String[] pair : key.getValue().values()) {
                from.add(pair[0]);
                to.add(pair[1]);
            }
            String[] head = keyHeads.get(key.getKey());
            foreignKeys.add(new ForeignKeySpec(head[0], head[1], head[2], from, to));
        }
        // Only indices made by CREATE INDEX (origin "c"); the primary key and UNIQUE ones are skipped.
        Map<String, Boolean> indexNames = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA index_list(`" + table + "`)", null)) {
            while (c.moveToNext())
                if ("c".equals(c.getString(c.getColumnIndexOrThrow("origin"))))
                    indexNames.put(c.getString(c.getColumnIndexOrThrow("name")), c.getInt(c.getColumnIndexOrThrow("unique")) == 1);
        }
        Set<IndexSpec> indices = new LinkedHashSet<>();
        for (Map.Entry<String, Boolean> index : indexNames.entrySet()) {
            TreeMap<Integer, String[]> keyColumns = new TreeMap<>();
            try (Cursor c = db.rawQuery("PRAGMA index_xinfo(`" + index.getKey() + "`)", null)) {
                while (c.moveToNext())
                    if (c.getInt(c.getColumnIndexOrThrow("key")) == 1)
                        keyColumns.put(c.getInt(c.getColumnIndexOrThrow("seqno")), new String[]{c.getString(c.getColumnIndexOrThrow("name")),
                                c.getInt(c.getColumnIndexOrThrow("desc")) != 0 ? "DESC" : "ASC"});
            }
            List<String> names = new ArrayList<>(), orders = new ArrayList<>();
            for (String[] col : keyColumns.values()) {
                names.add(col[0]);
                orders.add(col[1]);
            }
            // Every index read here goes into the set. Room instead gives the table null indices
            // when one of its indices cannot be read.
            indices.add(new IndexSpec(index.getKey(), index.getValue(), names, orders));
        }
        return new TableSpec(table, columns, foreignKeys, indices);
    }
}
