package app.dictation;

/** No more sheets can be flagged. */
public final class MaxFlaggedEvent extends DictationEvent {
}
