/*
 * A single shared UiEvent with no data; compare events against INSTANCE.
 */
package app.billing;

public final class NoEvent extends UiEvent {
    public static final NoEvent INSTANCE = new NoEvent();
}
