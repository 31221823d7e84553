package app.dictation2;

/** No more sheets can be flagged. */
public final class MaxFlaggedEvent extends DictationEvent {
}
