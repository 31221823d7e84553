/*
 * Passes the platform's audio device add and remove callbacks to an AudioDeviceTracker, calling
 * its update after each change. Before update runs on a removal, the tracker's selectedDevice is
 * cleared if that device is among the removed ones, so update never sees a device that is gone.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

/** 音频设备变化监听器 */
public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioDeviceTracker owner;

    public AudioDeviceListener(AudioDeviceTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioDeviceTracker dAuPlayer = this.owner;
        dAuPlayer.update();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioDeviceTracker dAuPlayer = this.owner;
        AudioDeviceInfo device = (AudioDeviceInfo) dAuPlayer.selectedDevice;
        String description = PlatformInfo.DESCRIPTION;

        for (AudioDeviceInfo removed : removedDevices) {
            // Objects.equals accepts a null selectedDevice without throwing, and the loop stops at
            // the first match because one clear is enough.
            if (Objects.equals(removed, device)) {
                dAuPlayer.selectedDevice = null;
                break;
            }
        }
        dAuPlayer.update();
    }
}
