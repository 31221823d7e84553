package app.tornebex;

import java.lang.reflect.InvocationTargetException;

/**
 * Selects the logging platform: the built-in one when it is available, otherwise the first of the
 * known platform classes that can be instantiated.
 */
public abstract class LoggerFactory
{
   /** A basic logging platform implementation chosen at runtime. */
   public static final LoggingPlatform PLATFORM;

   static
   {
      LoggingPlatform platform = null;
      try
      {
         // Touching BuiltInPlatform throws NoClassDefFoundError when that class is absent; the
         // error is caught and the fallback list is tried.
         platform = BuiltInPlatform.INSTANCE;
      }
      catch (NoClassDefFoundError e)
      {
         // The built-in platform is optional.
      }
      if (platform == null)
      {
         StringBuilder errors = new StringBuilder();
         // Tries the first three names in order, and the first one that constructs wins. Each
         // failure is recorded, with the cause unwrapped from InvocationTargetException.
         for (int platformCount = 3, n = 0; n < platformCount; n++)
         {
            String name = LoggingPlatform.PLATFORM_CLASS_NAMES[n];
            try
            {
               platform = (LoggingPlatform)Class.forName(name).getConstructor().newInstance();
               break;
            }
            catch (Throwable e)
            {
               errors.append('\n').append(name).append(": ").append((e instanceof InvocationTargetException) ? e.getCause() : e);
            }
         }
         if (platform == null)
         {
            // Thrown from the static initializer, so first use of this class fails with
            // ExceptionInInitializerError.
            throw new IllegalStateException(errors.insert(0, "No logging platforms found:").toString());
         }
      }
      PLATFORM = platform;
   }

}
