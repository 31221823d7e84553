/*
 * Mutable record of one audio route's state for an AudioRouter, holding mode, device, connection
 * flag, category, priority and a pending flag, with a field-by-field copy constructor.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {

  public final AudioRouter source;
  public AudioMode mode;
  public AudioDeviceInfo device;
  public boolean connected;
  public int category;
  public int priority;
  public boolean pending;

  public AudioRouteState(AudioRouter source) {
    this.source = source;
    this.mode = AudioMode.DEFAULT;
    this.category =
        0;
    // Priority starts at -1, while category starts at 0.
    this.priority =
        -1;
  }

  /**
   * Copies references, so the copy shares this record's source router and device object.
   */
  public AudioRouteState(AudioRouteState other) {
    source = other.source;
    mode = other.mode;
    device = other.device;
    connected = other.connected;
    category = other.category;
    priority = other.priority;
    pending = other.pending;
  }

}
