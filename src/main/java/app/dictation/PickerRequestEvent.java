package app.dictation;

/** The answer was checked and Next pressed: the picker is closed and the screen moves on. */
public final class PickerRequestEvent extends DictationEvent {
}
