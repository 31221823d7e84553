/*
 * Runs heartbeat work on an executor. Mode 0 reads every stored heartbeat, prunes storage to
 * today's entries, and returns the records as gzip-compressed, Base64-encoded JSON; any other mode
 * records today's date under the current user agent. Both modes lock the controller first and the
 * storage second, and make storage writes through dataStore.editSync.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import app.drill.MergeAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatCallable implements Callable {
    /**
     * 0 selects serialize(); any other value records a heartbeat.
     */
    public final int mode;
    public final HeartBeatController controller;

    public HeartBeatCallable(HeartBeatController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    private final Object serialize() throws IOException, JSONException {
        synchronized (this.controller) {
            HeartBeatStorage storage = (HeartBeatStorage) this.controller.storage.get();
            // Heartbeats are read before pruning, so the payload still holds the dates that the
            // prune below removes.
            ArrayList heartBeatResults = storage.getAllHeartBeats();
            synchronized (storage) {
                // CallbackFunction kind 0 keeps only today's date for each agent and recomputes
                // the count.
                storage.dataStore.editSync(new CallbackFunction(0, storage));
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < heartBeatResults.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) heartBeatResults.get(i);
                JSONObject entry = new JSONObject();
                entry.put("agent", heartBeatResult.userAgent);
                entry.put("dates", new JSONArray(heartBeatResult.usedDates));
                array.put(entry);
            }
            // Payload shape: {"heartbeats":[{"agent":..., "dates":[...]}], "version":"2"}.
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", array);
            payload.put("version", "2");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Base64OutputStream base64 = new Base64OutputStream(bytes, 11);
            try {
                // JSON bytes pass through gzip, then the Base64 stream, into the byte buffer; both
                // streams must be closed, gzip first, before the buffer holds the complete encoded
                // text.
                GZIPOutputStream gzip = new GZIPOutputStream(base64);
                try {
                    gzip.write(payload.toString().getBytes("UTF-8"));
                } catch (Throwable th) {
                    try {
                        gzip.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gzip.close();
            } catch (Throwable th3) {
                try {
                    base64.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            base64.close();
            // Base64 output is ASCII, so decoding the buffer as UTF-8 returns the encoded text
            // unchanged.
            return bytes.toString("UTF-8");
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.mode) {
            case 0:
                return serialize();
            default:
                HeartBeatController heartBeatController = this.controller;
                synchronized (heartBeatController) {
                    HeartBeatStorage storage = (HeartBeatStorage) heartBeatController.storage.get();
                    long currentTimeMillis = System.currentTimeMillis();

                    hc.b_2 userAgentInfo = (hc.b_2) heartBeatController.userAgentProvider.get();
                    String userAgent = userAgentInfo.a;
                    hc.c_2 heartBeatInfo = userAgentInfo.b;
                    HashSet registered = (HashSet) heartBeatInfo.u;
                    Set unmodifiableSet;
                    synchronized (registered) {
                        unmodifiableSet = Collections.unmodifiableSet(registered);
                    }
                    // When the provider has registered entries, hc.b_2.a formats them and they are
                    // appended after a space, so each such combination is stored under its own
                    // agent string.
                    if (!unmodifiableSet.isEmpty()) {
                        StringBuilder builder = new StringBuilder().append(userAgent).append(' ');
                        HashSet registered2 = (HashSet) heartBeatInfo.u;
                        Set unmodifiableSet2;
                        synchronized (registered2) {
                            unmodifiableSet2 = Collections.unmodifiableSet(registered2);
                        }
                        builder.append(hc.b_2.a(unmodifiableSet2));
                        userAgent = builder.toString();
                    }

                    synchronized (storage) {
                        // Today's date string, the agent string and a key derived from it are
                        // handed to MergeAction for the edit.
                        String dateString = storage.getFormattedDate(currentTimeMillis);
                        z0.d_2 key = a.a_2.J(userAgent);
                        storage.dataStore.editSync(new MergeAction(storage, dateString, userAgent, key, 2));
                    }
                    return null;
                }
        }
    }
}
