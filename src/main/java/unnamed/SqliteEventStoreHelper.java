/*
 * Hands its DatabaseHolder to SqliteOpenHelperBase and adds nothing of its own.
 */
package unnamed;

public final class SqliteEventStoreHelper extends SqliteOpenHelperBase {
    public SqliteEventStoreHelper(DatabaseHolder database) {
        super(database);
    }
}
