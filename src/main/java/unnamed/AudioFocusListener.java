/*
 * Turns Android audio focus changes into focus-state updates on a FocusController. For a gain and
 * for the two losses that do not allow ducking, it also posts message 33 to the player's handler,
 * with arg1 set to 1, 0 or -1. The controller is fixed at construction. Its playerListener may be
 * null, and then only the state changes. Any other code, including 0, is only logged.
 */
package unnamed;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final FocusController focusManager;

    public AudioFocusListener(FocusController focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        FocusController audioFocusManager = this.focusManager;
        // getClass() here only forces a NullPointerException when no controller was given.
        audioFocusManager.getClass();
        switch (focusChange) {
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: the state changes, but the player gets no
            // message.
            case -3:
                audioFocusManager.setFocusState(4);
                return;
            // AUDIOFOCUS_LOSS_TRANSIENT: the player is told first, with arg1 0, and only then is
            // the state set.
            case -2: {
                PlayerInternal player = audioFocusManager.playerListener;
                if (player != null) {
                    MessageHandler messageHandler = player.handler;
                    messageHandler.getClass();
                    MessageHolder holder = MessageHandler.obtainHolder();
                    holder.message = messageHandler.handler.obtainMessage(33, 0, 0);
                    holder.sendToTarget();
                }
                audioFocusManager.setFocusState(3);
                return;
            }
            // AUDIOFOCUS_LOSS: after the player is told, with arg1 -1, focus is abandoned outright
            // before the state is set.
            case -1: {
                PlayerInternal player = audioFocusManager.playerListener;
                if (player != null) {
                    MessageHandler messageHandler = player.handler;
                    messageHandler.getClass();
                    MessageHolder holder = MessageHandler.obtainHolder();
                    holder.message = messageHandler.handler.obtainMessage(33, -1, 0);
                    holder.sendToTarget();
                }
                audioFocusManager.abandonFocus();
                audioFocusManager.setFocusState(1);
                return;
            }
            case 0:
            default:
                StringUtil.logWithValue("Unknown focus change type: ", focusChange, "AudioFocusManager");
                return;
            // AUDIOFOCUS_GAIN: unlike the losses, the state is updated before the player is
            // messaged.
            case 1: {
                audioFocusManager.setFocusState(2);
                PlayerInternal player = audioFocusManager.playerListener;
                if (player != null) {
                    MessageHandler messageHandler = player.handler;
                    messageHandler.getClass();
                    MessageHolder holder = MessageHandler.obtainHolder();
                    holder.message = messageHandler.handler.obtainMessage(33, 1, 0);
                    holder.sendToTarget();
                    return;
                }
                return;
            }
        }
    }
}
