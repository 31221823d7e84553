/*
 * Runs one of two reads on the owner's store from c(), chosen by u. Kind 0 returns a Boolean
 * saying whether any events row exists for the target's context. Any other kind returns the
 * Iterable from store.h, called with a DispatchFunction built from the store, 6 and the target.
 */
package scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dispatch.DispatchFunction;

import b8.s_2;

import c8.j;

import j8.i;

public final class g_2 implements k8.b_2 {
  public final int u;
  public final s_2 v;
  public final j w;

  public g_2(s_2 owner, j target, int kind) {
    u = kind;
    v = owner;
    w = target;
  }

  @Override
  public final Object c() {
    switch (u) {
      case 0:
        {
          // Checks whether any event is stored for the context.
          j target = this.w;
          i store = (i) v.c;
          SQLiteDatabase database = store.a();
          database.beginTransaction();
          Boolean found;
          try {
            Long contextId = i.f(database, target);
            // No context row means no events, so the answer is false without querying.
            if (contextId == null) {
              found = Boolean.FALSE;
            } else {
              // LIMIT 1 stops at the first match, so moveToNext alone tells whether any row
              // exists.
              Cursor cursor = store.a()
                  .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                      new String[]{contextId.toString()});
              try {
                found = cursor.moveToNext();
              } finally {
                cursor.close();
              }
            }
            // Marked successful only if the lookups did not throw; endTransaction in finally ends
            // the transaction either way.
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
          return found;
        }
      default:
        {
          i store = (i) v.c;
          return (Iterable) store.h(new DispatchFunction(store, 6, this.w));
        }
    }
  }
}
