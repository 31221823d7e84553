package app.tornebex;

/**
 * A task that can be run.
 */
public abstract class RunnableTask
{
   /**
    * Two distinct instances, so a reference comparison tells them apart even though both do
    * nothing.
    */
   public static final NoOpTask NOOP_A = new NoOpTask();
   public static final NoOpTask NOOP_B = new NoOpTask();

   public abstract void run();
}
