/*
 * Singleton BaseProvider whose only added behaviour is its fixed display name.
 */
package unnamed;

public final class NoOpProvider extends BaseProvider {
    public static final NoOpProvider INSTANCE = new NoOpProvider();

    public final String toString() {
        return "No-op Provider";
    }
}
