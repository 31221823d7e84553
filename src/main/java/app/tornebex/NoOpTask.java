package app.tornebex;

/** A runnable that does nothing. */
public final class NoOpTask extends RunnableTask
{
   /**
    * Running it has no effect, so it can stand in for any RunnableTask.
    */
   @Override
   public void run()
   {
   }
}
