package app.dictation;

/** The flag switch was used for the first time: tell what flagging does. */
public final class FlagSwitchAlertEvent extends DictationEvent {
}
