package app.tornebex;

import java.util.Collections;
import java.util.HashMap;

/**
 * Holds the default flags; loading the class also builds copies of the default key handlers.
 */
public abstract class TagMappings
{
   /**
    * A compile-time constant, so reading it elsewhere does not load this class or run its static
    * block.
    */
   public static final int DEFAULT_FLAGS = 0;

   static
   {
      RecordVisitor visitor = LoggingHelpers.createVisitor(Collections.singleton(KeyHandler.DEFAULT));
      // The copies are built and not kept.
      HashMap singleCopy = new HashMap<>();
      HashMap repeatedCopy = new HashMap<>();
      singleCopy.putAll(visitor.singleHandlers);
      repeatedCopy.putAll(visitor.repeatedHandlers);
   }
}
