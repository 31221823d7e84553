package app.tornebex;

import app.dispatch.PositionedException;

/**
 * Abstract formatter providing helpers for processing the '%' directives of format strings.
 */
public abstract class AbstractLogFormatter extends DataSource
{
   /** The system line separator, or "\n" when it is unusual or cannot be read. */
   public static final String LINE_SEPARATOR;

   static
   {
      String property;
      try
      {
         property = System.getProperty("line.separator");
         // Only \n, \r or \r\n are kept; any other separator falls back to \n.
         if (!property.matches("\\n|\\r(?:\\n)?"))
         {
            property = "\n";
         }
      }
      catch (SecurityException e)
      {
         // Thrown when reading the property is denied.
         property = "\n";
      }
      LINE_SEPARATOR = property;
   }

   /** Returns the index of the next directive which is <em>not</em> quoted or '-1' if none can be found. */
   public static int findDirective(int start, String in)
   {
      for (int n = start, len = in.length(); n < len; n++)
      {
         if (in.charAt(n) == '%')
         {
            // A '%' as the very last character is an error here, unlike in appendFormatted.
            if (n + 1 >= len)
            {
               throw new PositionedException(PositionedException.describeRange(n, -1, "trailing unquoted '%' character", in), 3);
            }
            char next = in.charAt(n + 1);
            // "%%" and "%n" are escapes and skipped as a pair. For example, "a%%b%s" from 0
            // returns 4.
            if (next == '%' || next == 'n')
            {
               n++;
            }
            else
            {
               return n;
            }
         }
      }
      return -1;
   }

   /**
    * Appends the given range of the format string, turning "%%" into '%' and "%n" into the line
    * separator. A trailing '%' is appended as it is.
    */
   public final void appendFormatted(int start, int end, String in, StringBuilder out)
   {
      int blockStart = start;
      for (int n = blockStart; n < end; n++)
      {
         if (in.charAt(n) != '%')
         {
            continue;
         }
         // A '%' ending the range is copied unchanged by the final append. Any other "%x" is also
         // copied through as it is.
         if (n + 1 == end)
         {
            break;
         }
         char next = in.charAt(n + 1);
         if (next == '%')
         {
            // Append the preceding content together with a single '%'.
            out.append(in, blockStart, n + 1);
            blockStart = n + 2;
            n++;
         }
         else if (next == 'n')
         {
            // For example, "a%nb" yields "a", LINE_SEPARATOR, then "b".
            out.append(in, blockStart, n);
            out.append(LINE_SEPARATOR);
            blockStart = n + 2;
            n++;
         }
      }
      if (blockStart < end)
      {
         out.append(in, blockStart, end);
      }
   }

}
