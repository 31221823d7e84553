package app.tornebex;

/** The default log formatter. */
public final class DefaultFormatter extends AbstractLogFormatter
{
   /** The singleton instance of the default formatter. */
   public static final DefaultFormatter INSTANCE = new DefaultFormatter();
}
