/*
 * Wraps a database open helper that is built lazily, on the first request for a database. close
 * and the write-ahead-logging setter reach the underlying helper only when it already exists. The
 * WAL choice is always kept in walEnabled as well.
 */
package unnamed;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDatabaseHelper implements DatabaseOpenHelper {
    public final Context context;
    public final String databaseName;
    public final DatabaseCallback callback;
    public final boolean ephemeral;
    public final boolean ownsFile;
    public final Lazy lazyDelegate;
    public boolean walEnabled;

    public LazyDatabaseHelper(Context context, String databaseName, DatabaseCallback callback, boolean ephemeral, boolean ownsFile) {
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.ephemeral = ephemeral;
        this.ownsFile = ownsFile;
        // The lazy initializer gets this helper, but it runs on the first getValue, not here.
        this.lazyDelegate = LazyKt.lazy(new DispatchLambda(this, (byte) 6));
    }

    @Override
    public final void close() {
        Lazy lazy = this.lazyDelegate;
        // Closing before any database was requested does nothing and does not build the helper.
        if (lazy.isInitialized()) {
            ((OpenHelperImpl) lazy.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        Lazy lazy = this.lazyDelegate;
        if (lazy.isInitialized()) {
            ((OpenHelperImpl) lazy.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        this.walEnabled = enabled;
    }

    @Override
    public final DatabaseHandle getWritableDatabase() {
        // The first call builds the helper; true asks it for a writable database.
        return ((OpenHelperImpl) this.lazyDelegate.getValue()).getDatabase(true);
    }
}
