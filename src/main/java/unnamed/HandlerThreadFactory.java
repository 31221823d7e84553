/*
 * Supplier that creates a new, unstarted HandlerThread on each get call, naming it by its type
 * byte and pool ID.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements Supplier {

  public final byte type;
  public final int poolId;

  public HandlerThreadFactory(byte type, int poolId) {
    this.type = type;
    this.poolId = poolId;
  }

  @Override public Object get() {
    byte type = this.type;
    int poolId = this.poolId;

    // Type 0 gives the asynchronous adapter name; every other type value gives the queueing-thread
    // name.
    switch (type) {
      case 0:
        return new HandlerThread(StringConcat.join(poolId, "ExoPlayer:MediaCodecAsyncAdapter:"));
      default:
        return new HandlerThread(StringConcat.join(poolId, "ExoPlayer:MediaCodecQueueingThread:"));
    }
  }

}
