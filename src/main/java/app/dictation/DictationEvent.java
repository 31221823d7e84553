package app.dictation;

/** A one-off event of the dictation picker for its fragment. */
public abstract class DictationEvent {
}
