package app.scoring;

import app.drill.Temperament;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pitch tracking state for a transposition and instrument adjustment.
 */
public final class PitchState {
	public final int transposition;
	public final Temperament instrumentAdjustment;

	/**
	 * Both arrays are final with five entries, so their length never changes.
	 */
	public final float[] ringBuffer = new float[5];
	public final float[] sortBuffer = new float[5];
	public float lastMedian;
	public float smoothedFrequency;
	public int ringIndex;
	public int sampleCount;
	public long lastVoicedTime;

	public PitchState(int transposition, Temperament instrumentAdjustment) {
		Intrinsics.checkNotNullParameter(instrumentAdjustment, "instrumentAdjustment");
		this.transposition = transposition;
		this.instrumentAdjustment = instrumentAdjustment;
	}

	/** The instrument adjustment under the name the pitch receiver reads. */
	public final Temperament getTemperament() {
		return instrumentAdjustment;
	}
}
