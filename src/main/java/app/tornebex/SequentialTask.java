package app.tornebex;

/** A runnable that executes two other RunnableTask objects in sequence. */
public final class SequentialTask extends RunnableTask
{
   public final RunnableTask first;
   public final RunnableTask second;

   public SequentialTask(RunnableTask first, RunnableTask second)
   {
      this.first = first;
      this.second = second;
   }

   @Override
   public void run()
   {
      // second is read into a local before first runs.
      RunnableTask second = this.second;
      try
      {
         first.run();
      }
      finally
      {
         // second runs even if first throws. If second also throws, its exception replaces the one
         // from first.
         second.run();
      }
   }
}
