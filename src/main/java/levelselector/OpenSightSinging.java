/*
 * Single event instance that makes the handler start the sight singing activity.
 */
package levelselector;

public final class OpenSightSinging extends PlayerErrorListener {
    public static final OpenSightSinging INSTANCE = new OpenSightSinging();
}
