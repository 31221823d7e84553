/*
 * Holds a disposed flag and a reference count as atomic fields, next to a shared static sentinel
 * factory.
 */
package app.tornebex;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DisposableFlag
{
   public static final IndexedFactory sentinel = new IndexedFactory(2);

   public final AtomicBoolean disposed = new AtomicBoolean();

   public final AtomicInteger refCount = new AtomicInteger();
}
