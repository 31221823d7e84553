/*
 * Reacts to an audio routing change by passing an ErrorToastTask, built with the repository and
 * the new routing, to an executor from BlockingBridge; it does nothing while the repository's
 * routingListener field is null.
 */
package unnamed;

import android.media.AudioRouting;

import java.util.concurrent.Executor;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener
{
public final SightSingingRepository repository;
public RoutingChangeListener
(final SightSingingRepository repository) {
super();
this.repository = repository;
}
@Override 
public final void onRoutingChanged(final AudioRouting routing) {
final SightSingingRepository repository = this.repository;
if (((RoutingChangeListener)repository.routingListener) == null) {
return;
}
final Executor executor = BlockingBridge.executor();
executor.execute(new ErrorToastTask(repository, routing, (byte) 5));
}
}
