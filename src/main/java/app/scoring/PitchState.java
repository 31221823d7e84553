package app.scoring;

import app.drill.Temperament;

import nd.j;

/**
 * Pitch tracking state for a transposition and instrument adjustment.
 */
public final class PitchState {
	public final int transposition;
	public final Temperament instrumentAdjustment;

	/**
	 * Both arrays are final with five entries, so their length never changes.
	 */
	public final float[] recentPitches = new float[5];
	public final float[] recentTimes = new float[5];
	public float lastPitch;
	public float lastLevel;
	public int missedCount;
	public int matchedCount;
	public long lastTimestamp;

	public PitchState(int transposition, Temperament instrumentAdjustment) {
		j.f(instrumentAdjustment, "instrumentAdjustment");
		this.transposition = transposition;
		this.instrumentAdjustment = instrumentAdjustment;
	}
}
