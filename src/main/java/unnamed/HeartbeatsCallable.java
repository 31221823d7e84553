/*
 * Callable that works on a heartbeat store in one of two ways chosen by the mode byte. Mode 0
 * reads the stored heartbeats, runs a blocking storage task built from a HeartbeatStoreHandle, and
 * returns the heartbeats as gzip-compressed, Base64-encoded JSON text. Any other mode records a
 * heartbeat for the current date under a user agent built from a base agent plus any registered
 * extras, and returns null. Both paths lock the HeartbeatStoreHolder and then the store itself, so
 * calls on the same holder run one at a time.
 */
package unnamed;

import android.util.Base64OutputStream;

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

public final class HeartbeatsCallable implements Callable {

  /**
   * 0 selects building the payload; any other value selects recording a heartbeat.
   */
  public final byte mode;
  public final HeartbeatStoreHolder store;

  public HeartbeatsCallable(HeartbeatStoreHolder store, byte b) {
    this.mode = b;
    this.store = store;
  }

  /**
   * The heartbeat list is read before the blocking task runs, and the payload is built from that
   * list afterwards.
   */
  private final Object buildHeartbeatPayload() throws IOException, JSONException {
    HeartbeatStoreHolder storeHolder = store;
    synchronized (storeHolder) {
      HeartbeatStore it = (HeartbeatStore) storeHolder.storeProvider.get();
      ArrayList heartbeats = it.readHeartbeats();
      synchronized (it) {
        StorageConfig storageConfig = it.storage;
        HeartbeatStoreHandle command = new HeartbeatStoreHandle(it);
        // The storage task runs to completion under the store's lock, and its result is not used.
        TaskRequest task = new TaskRequest(storageConfig, command, null, (byte) 12);
        TaskResult getSuccessTask = (TaskResult) TaskRunner.runBlocking(TaskExecutor.DEFAULT, task);
      }
      // Each entry becomes an object with its agent and its dates as an array, so one entry gives
      // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
      JSONArray heartbeatsJsonArray = new JSONArray();
      for (int i = 0; i < heartbeats.size(); i++) {
        HeartbeatEntry heartbeat = (HeartbeatEntry) heartbeats.get(i);
        JSONObject heartbeatJson = new JSONObject();
        heartbeatJson.put("agent", heartbeat.agent);
        heartbeatJson.put("dates", new JSONArray(heartbeat.dates));
        heartbeatsJsonArray.put(heartbeatJson);
      }
      JSONObject rootJsonObject = new JSONObject();
      rootJsonObject.put("heartbeats", heartbeatsJsonArray);
      rootJsonObject.put("version", "2");
      ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
      // Flag value 11 is Android Base64 URL_SAFE (8) plus NO_WRAP (2) plus NO_PADDING (1), giving
      // URL-safe text with no line breaks and no '=' padding.
      try (Base64OutputStream base64OutputStream = new Base64OutputStream(outByteStream, 11)) {
        // Bytes are gzip-compressed first and then Base64-encoded; try-with-resources closes the
        // gzip stream first, which writes its trailer through the Base64 stream before
        // outByteStream is read.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
          String jsonString = rootJsonObject.toString();
          gzipOutputStream.write(jsonString.getBytes("UTF-8"));
        }
      }
      // Base64 output is ASCII, so reading the bytes as UTF-8 gives the encoded text unchanged.
      return outByteStream.toString("UTF-8");
    }
  }

  @Override public Object call() throws IOException, JSONException {
    switch (mode) {
      case 0:
        return buildHeartbeatPayload();
      default:
        {
          HeartbeatStoreHolder delegate =
              store;
          synchronized (delegate) {
            HeartbeatStore service = (HeartbeatStore) delegate.storeProvider.get();
            // The timestamp is taken once and formatted into the date only under the store lock.
            long currentTimeMillis = System.currentTimeMillis();
            UserAgentProvider userAgentProvider = (UserAgentProvider) delegate.userAgentSupplier.get();
            SetHolder registry = userAgentProvider.registry;
            Set parts;
            // The set is wrapped while its lock is held; unmodifiableSet returns a live view, so
            // later changes to the registry still show through it.
            synchronized ((HashSet) registry.items) {
              parts = Collections.unmodifiableSet((HashSet) registry.items);
            }
            boolean empty = parts.isEmpty();
            String androidAppInfo = userAgentProvider.baseAgent;
            // With no extras the agent is the base agent alone; otherwise the extras text is
            // appended after one space, e.g. base "a/1" and extras "x/2" give "a/1 x/2".
            if (!empty) {
              String agent = androidAppInfo;
              Set parts2;
              synchronized ((HashSet) registry.items) {
                parts2 = Collections.unmodifiableSet((HashSet) registry.items);
              }
              String extras = UserAgentProvider.toUserAgent(parts2);
              androidAppInfo = agent + ' ' + extras;
            }
            synchronized (service) {
              String date = HeartbeatStore.formatDate(currentTimeMillis);
              StringHolder a = new StringHolder(androidAppInfo);
              StorageConfig storageConfig = service.storage;
              // The callback receives the formatted date, the agent and a StringHolder of the
              // agent, and it runs as a blocking storage task whose result is discarded.
              HeartbeatCallback callable = new HeartbeatCallback(service, date,
                  androidAppInfo, a);
              TaskRequest task = new TaskRequest(storageConfig, callable, null, (byte) 12);
              TaskResult execute = (TaskResult) TaskRunner.runBlocking(TaskExecutor.DEFAULT,
                  task);
            }
          }
          // Recording returns null; only mode 0 returns a value.
          return null;
        }
    }
  }

}
