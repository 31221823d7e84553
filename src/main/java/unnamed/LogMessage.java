/*
 * Immutable message carrying one string; equality, hash and text form all depend on content alone.
 */
package unnamed;

public final class LogMessage extends Message {
    public final String content;

    public LogMessage(String content) {
        super();
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Message) {
            String content = ((LogMessage) ((Message) o)).content;
            return this.content.equals(content);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the content hash with 1000003, so equal contents always hash alike, as equals
        // requires.
        return content.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Log{content="), content, "}");
    }
}
