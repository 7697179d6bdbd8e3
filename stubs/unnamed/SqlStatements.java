/*
 * Stand-in for the androidx.sqlite statement helper: runs one SQL statement without results on a
 * connection. SQL errors pass through as android.database.SQLException.
 */
package unnamed;

public final class SqlStatements {
    private SqlStatements() {
    }

    public static void execute(DbConnection connection, String sql) {
        connection.database.execSQL(sql);
    }
}
