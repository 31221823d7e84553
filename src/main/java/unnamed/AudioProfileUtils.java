/*
 * Collects the channel masks an audio device reports into an immutable list, skipping any profile
 * whose encapsulation type is 1 or whose format AudioFormats.isEncodingSupported rejects. A
 * TreeSet ordered by the reversed TaggedKeyFunction comparator both removes duplicates and sets
 * the order before ImmutableList2.copyOf copies the result.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public abstract class AudioProfileUtils {
    public static final EmptyAwareList DEFAULT_CHANNELS = ImmutableList2.ofOne(12);

    /** Collects the channel masks of all supported, non-encapsulated profiles of the device. */
    public static ImmutableList2 collectChannelMasks(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // The TreeSet judges duplicates by its comparator, not by equals, so two masks whose keys
        // compare equal leave only the first one added.
        TreeSet treeSet = new TreeSet(Comparator.comparing(new TaggedKeyFunction((byte) 0)).reversed());
        for (AudioProfile audioProfile : audioProfiles) {
            // Both tests must pass for the profile's masks to be collected at all.
            if (audioProfile.getEncapsulationType() != 1 && AudioFormats.isEncodingSupported(audioProfile.getFormat())) {
                for (int channelMask : audioProfile.getChannelMasks()) {
                    treeSet.add(Integer.valueOf(channelMask));
                }
            }
        }
        return ImmutableList2.copyOf(treeSet);
    }
}
