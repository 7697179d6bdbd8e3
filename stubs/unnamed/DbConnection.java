/*
 * Stand-in for the Room/androidx.sqlite connection type: one open android SQLiteDatabase, handed
 * to schema code and to the row blocks of the app's queries.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DbConnection {
    public final SQLiteDatabase database;

    public DbConnection(SQLiteDatabase database) {
        this.database = database;
    }
}
