/*
 * Schedules heartbeat reading and recording on the supplied executor through HeartBeatCallable,
 * after checking wa.b_2.u for the context.
 */
package app.heartbeat;

import android.content.Context;

import app.dispatch.q_2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatController implements HeartBeatHeaderProvider, HeartBeatInfoProvider {
    public final Context context;

    public final q_2 storage;

    public final Set keys;

    public final Executor executor;
    public final bc.b_2 userAgentProvider;

    /**
     * If the check fails, returns the result of z8.a_2.m with an empty string, without touching
     * storage.
     */
    public final m9.q_2 fetchHeartBeats() {
        if (!wa.b_2.u(this.context)) {
            return z8.a_2.m("");
        }
        HeartBeatCallable callable = new HeartBeatCallable(this, 0);
        return z8.a_2.d(this.executor, callable);
    }

    public final void sendHeartBeats() {
        // Recording is skipped when no keys are registered or when the context check fails.
        if (this.keys.size() <= 0) {
            z8.a_2.m(null);
        } else if (!wa.b_2.u(this.context)) {
            z8.a_2.m(null);
        } else {
            HeartBeatCallable callable = new HeartBeatCallable(this, 1);
            z8.a_2.d(this.executor, callable);
        }
    }

    public HeartBeatController(Context context, String persistenceKey, Set keys, bc.b_2 userAgentProvider, Executor executor) {
        // storage.get() yields a HeartBeatStorage that SwitchingSupplier kind 0 builds from the
        // context and persistence key.
        q_2 storage = new q_2(new SwitchingSupplier(context, 0, persistenceKey));
        this.storage = storage;
        this.keys = keys;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }
}
