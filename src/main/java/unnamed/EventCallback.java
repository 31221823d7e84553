/*
 * Adds to EventSource one method, onEvent, that takes an Event.
 */
package unnamed;

public interface EventCallback extends EventSource {

  void onEvent(Event event);
}
