/*
 * Describes a four-table SQLite schema: it creates the tables, their indices and an identity row,
 * drops the tables, and checks a live database against the expected shape. Validation builds an
 * expected TableSpec for each table, reads the actual one with TableReader, and stops at the first
 * mismatch with a message showing both. Tables are checked in the order lists, items, known_items,
 * aisles. onCreate and onPostMigrate do nothing, while onOpen and onPreMigrate always throw.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public abstract class SchemaDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyHash;

    public SchemaDelegate(int i, String str, String str2) {
        this.version = i;
        this.identityHash = str;
        this.legacyHash = str2;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this again leaves existing tables and indices
     * as they are, even if their shape differs from these definitions.
     */
    public void createAllTables(DbConnection connection) {
        SqlStatements.execute(connection, "CREATE TABLE IF NOT EXISTS `lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // Items belong to a list through listId; deleting a list deletes its items through ON
        // DELETE CASCADE, provided the connection enforces foreign keys.
        SqlStatements.execute(connection, "CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `listId` INTEGER NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `note` TEXT, `aisleKey` TEXT NOT NULL, `checked` INTEGER NOT NULL, `checkedAt` INTEGER, `addedAt` INTEGER NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`listId`) REFERENCES `lists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SqlStatements.execute(connection, "CREATE INDEX IF NOT EXISTS `index_items_listId` ON `items` (`listId`)");
        // Both item indices are non-unique, one on listId alone and one on listId then
        // normalizedName, so the same name may appear more than once within a list.
        SqlStatements.execute(connection, "CREATE INDEX IF NOT EXISTS `index_items_listId_normalizedName` ON `items` (`listId`, `normalizedName`)");
        SqlStatements.execute(connection, "CREATE TABLE IF NOT EXISTS `known_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `searchKey` TEXT NOT NULL, `aisleKey` TEXT NOT NULL, `source` TEXT NOT NULL, `aisleSetByUser` INTEGER NOT NULL DEFAULT 0, `addCount` INTEGER NOT NULL, `lastUsedAt` INTEGER)");
        // normalizedName is unique across known_items, so inserting a second row with the same
        // normalized name fails.
        SqlStatements.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_known_items_normalizedName` ON `known_items` (`normalizedName`)");
        SqlStatements.execute(connection, "CREATE INDEX IF NOT EXISTS `index_known_items_searchKey` ON `known_items` (`searchKey`)");
        SqlStatements.execute(connection, "CREATE TABLE IF NOT EXISTS `aisles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `position` INTEGER NOT NULL, `icon` TEXT NOT NULL)");
        // Aisle keys are unique in the same way.
        SqlStatements.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_aisles_key` ON `aisles` (`key`)");
        SqlStatements.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, overwriting the stored identity hash on
        // each run instead of failing on the primary key.
        SqlStatements.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '237a160fbff84018c0c5710043fecef2')");
    }

    /**
     * Drops only the four data tables and keeps room_master_table; SQLite removes each table's
     * indices along with it.
     */
    public void dropAllTables(DbConnection connection) {
        SqlStatements.execute(connection, "DROP TABLE IF EXISTS `lists`");
        SqlStatements.execute(connection, "DROP TABLE IF EXISTS `items`");
        SqlStatements.execute(connection, "DROP TABLE IF EXISTS `known_items`");
        SqlStatements.execute(connection, "DROP TABLE IF EXISTS `aisles`");
    }

    public void onCreate(DbConnection connection) {
    }

    public void onOpen(DbConnection connection) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onPostMigrate(DbConnection connection) {
    }

    public void onPreMigrate(DbConnection connection) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public ValidationResult onValidateSchema(DbConnection connection) {
        // The column specs mirror the DDL: the third argument is true exactly for NOT NULL
        // columns, and the fourth is 1 only for the id primary key. Insertion order follows the
        // CREATE TABLE column order.
        Map listColumns = new LinkedHashMap<>();
        listColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        listColumns.put("name", new ColumnSpec("name", "TEXT", true, 0, null, 1));
        listColumns.put("position", new ColumnSpec("position", "INTEGER", true, 0, null, 1));
        listColumns.put("createdAt", new ColumnSpec("createdAt", "INTEGER", true, 0, null, 1));
        LinkedHashSet listForeignKeys = new LinkedHashSet();
        LinkedHashSet listIndices = new LinkedHashSet();
        TableSpec listsExpected = new TableSpec("lists", listColumns, listForeignKeys, listIndices);
        // TableSpec.equals decides the match; on failure the message prints both specs so the
        // differing part can be seen.
        TableSpec listsFound = TableReader.read(connection, "lists");
        if (!listsExpected.equals(listsFound)) {
            return new ValidationResult("lists(com.noxium.cybercart.data.ListEntity).\n Expected:\n" + ((Object) listsExpected) + "\n Found:\n" + ((Object) listsFound), false);
        }
        Map itemColumns = new LinkedHashMap<>();
        itemColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        itemColumns.put("listId", new ColumnSpec("listId", "INTEGER", true, 0, null, 1));
        itemColumns.put("name", new ColumnSpec("name", "TEXT", true, 0, null, 1));
        itemColumns.put("normalizedName", new ColumnSpec("normalizedName", "TEXT", true, 0, null, 1));
        // note and checkedAt are nullable, matching their DDL, which has no NOT NULL.
        itemColumns.put("note", new ColumnSpec("note", "TEXT", false, 0, null, 1));
        itemColumns.put("aisleKey", new ColumnSpec("aisleKey", "TEXT", true, 0, null, 1));
        itemColumns.put("checked", new ColumnSpec("checked", "INTEGER", true, 0, null, 1));
        itemColumns.put("checkedAt", new ColumnSpec("checkedAt", "INTEGER", false, 0, null, 1));
        itemColumns.put("addedAt", new ColumnSpec("addedAt", "INTEGER", true, 0, null, 1));
        itemColumns.put("position", new ColumnSpec("position", "INTEGER", true, 0, null, 1));
        LinkedHashSet itemForeignKeys = new LinkedHashSet();
        // Mirrors the DDL foreign key: parent table lists, ON DELETE CASCADE, ON UPDATE NO ACTION,
        // and child column listId pointing at id.
        itemForeignKeys.add(new ForeignKeySpec("lists", "CASCADE", "NO ACTION", CollectionsKt.listOf("listId"), CollectionsKt.listOf("id")));
        LinkedHashSet itemIndices = new LinkedHashSet();
        itemIndices.add(new IndexSpec("index_items_listId", false, CollectionsKt.listOf("listId"), CollectionsKt.listOf("ASC")));
        // The column and order lists run in parallel: every listed column is ASC, giving two
        // entries for the two-column index.
        itemIndices.add(new IndexSpec("index_items_listId_normalizedName", false, CollectionsKt.listOf(new String[]{"listId", "normalizedName"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        TableSpec itemsExpected = new TableSpec("items", itemColumns, itemForeignKeys, itemIndices);
        TableSpec itemsFound = TableReader.read(connection, "items");
        if (!itemsExpected.equals(itemsFound)) {
            return new ValidationResult("items(com.noxium.cybercart.data.ItemEntity).\n Expected:\n" + ((Object) itemsExpected) + "\n Found:\n" + ((Object) itemsFound), false);
        }
        Map knownItemColumns = new LinkedHashMap<>();
        knownItemColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        knownItemColumns.put("name", new ColumnSpec("name", "TEXT", true, 0, null, 1));
        knownItemColumns.put("normalizedName", new ColumnSpec("normalizedName", "TEXT", true, 0, null, 1));
        knownItemColumns.put("searchKey", new ColumnSpec("searchKey", "TEXT", true, 0, null, 1));
        knownItemColumns.put("aisleKey", new ColumnSpec("aisleKey", "TEXT", true, 0, null, 1));
        knownItemColumns.put("source", new ColumnSpec("source", "TEXT", true, 0, null, 1));
        // The fifth argument carries the column default as text, "0" here to match DEFAULT 0; the
        // other columns pass null.
        knownItemColumns.put("aisleSetByUser", new ColumnSpec("aisleSetByUser", "INTEGER", true, 0, "0", 1));
        knownItemColumns.put("addCount", new ColumnSpec("addCount", "INTEGER", true, 0, null, 1));
        knownItemColumns.put("lastUsedAt", new ColumnSpec("lastUsedAt", "INTEGER", false, 0, null, 1));
        LinkedHashSet knownItemForeignKeys = new LinkedHashSet();
        LinkedHashSet knownItemIndices = new LinkedHashSet();
        // The boolean is the unique flag: it is true here and for the aisles key index, matching
        // their CREATE UNIQUE INDEX.
        knownItemIndices.add(new IndexSpec("index_known_items_normalizedName", true, CollectionsKt.listOf("normalizedName"), CollectionsKt.listOf("ASC")));
        knownItemIndices.add(new IndexSpec("index_known_items_searchKey", false, CollectionsKt.listOf("searchKey"), CollectionsKt.listOf("ASC")));
        TableSpec knownItemsExpected = new TableSpec("known_items", knownItemColumns, knownItemForeignKeys, knownItemIndices);
        TableSpec knownItemsFound = TableReader.read(connection, "known_items");
        // Reached only when lists and items matched, since each earlier mismatch returns at once.
        if (!knownItemsExpected.equals(knownItemsFound)) {
            return new ValidationResult("known_items(com.noxium.cybercart.data.KnownItemEntity).\n Expected:\n" + ((Object) knownItemsExpected) + "\n Found:\n" + ((Object) knownItemsFound), false);
        }
        Map aisleColumns = new LinkedHashMap<>();
        aisleColumns.put("id", new ColumnSpec("id", "INTEGER", true, 1, null, 1));
        aisleColumns.put("key", new ColumnSpec("key", "TEXT", true, 0, null, 1));
        aisleColumns.put("position", new ColumnSpec("position", "INTEGER", true, 0, null, 1));
        aisleColumns.put("icon", new ColumnSpec("icon", "TEXT", true, 0, null, 1));
        LinkedHashSet aisleForeignKeys = new LinkedHashSet();
        LinkedHashSet aisleIndices = new LinkedHashSet();
        aisleIndices.add(new IndexSpec("index_aisles_key", true, CollectionsKt.listOf("key"), CollectionsKt.listOf("ASC")));
        TableSpec aislesExpected = new TableSpec("aisles", aisleColumns, aisleForeignKeys, aisleIndices);
        // aisles has no foreign keys, so its foreign key set stays empty.
        TableSpec aislesFound = TableReader.read(connection, "aisles");
        if (!aislesExpected.equals(aislesFound)) {
            return new ValidationResult("aisles(com.noxium.cybercart.data.AisleEntity).\n Expected:\n" + ((Object) aislesExpected) + "\n Found:\n" + ((Object) aislesFound), false);
        }
        // All four tables matched, so the success result carries no message.
        return new ValidationResult((String) null, true);
    }
}
