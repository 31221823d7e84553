/*
 * Picks a stack getter once, when the class loads. Each listed class name is tried in order by
 * reflective no-argument construction, and the first that succeeds is kept; if none does, a plain
 * StackGetter is used, so the field is never null.
 */
package app.tornebex;

/**
 * Holder which ensures that the stack getter is initialized on first use.
 */
public abstract class StackGetterHolder
{
   public static final String[] STACK_GETTER_CLASSES = {
      "com.google.common.flogger.util.StackWalkerStackGetter", "com.google.common.flogger.util.JavaLangAccessStackGetter",
   };

   public static final StackGetter stackGetter;

   static
   {
      StackGetter getter = null;
      int n = 0;
      while (n < STACK_GETTER_CLASSES.length)
      {
         String className = STACK_GETTER_CLASSES[n];
         try
         {
            // Any failure, such as a missing class or one that is not a StackGetter subclass, is
            // caught and the next name is tried.
            getter = Class.forName(className).asSubclass(StackGetter.class).getDeclaredConstructor().newInstance();
            break;
         }
         catch (Throwable e)
         {
         }
         n++;
      }

      if (getter == null)
      {
         getter = new StackGetter();
      }
      stackGetter = getter;
   }

}
