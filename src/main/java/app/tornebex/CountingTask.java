package app.tornebex;

import app.tasks.IndexedCallable;

import java.util.concurrent.atomic.AtomicInteger;

/** A {@code RunnableTask} that decrements a counter each time it runs. */
public final class CountingTask extends RunnableTask
{
   public static final IndexedFactory COUNTER_SENTINEL = new IndexedFactory(3);
   public static final IndexedCallable LOCK_SENTINEL = new IndexedCallable(1);

   /** Counter decremented on every run. */
   public final AtomicInteger count = new AtomicInteger();

   @Override
   public void run()
   {
      // Each run lowers count by one. Starting from 0, three runs leave -3.
      count.decrementAndGet();
   }
}
