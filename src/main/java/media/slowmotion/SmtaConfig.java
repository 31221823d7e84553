/*
 * Immutable pair of a capture frame rate and a temporal layer count exposed as a b0_2, compared
 * and hashed on both fields.
 */
package media.slowmotion;

import o1.b0_2;

public final class SmtaConfig implements b0_2 {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;

    /**
     * The layer count comes first in the argument list, ahead of the frame rate.
     */
    public SmtaConfig(int mSvcTemporalLayerCount, float mCaptureFrameRate) {
        this.captureFrameRate = mCaptureFrameRate;
        this.svcTemporalLayerCount = mSvcTemporalLayerCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || this.getClass() != other.getClass()) {
            return false;
        } else {
            SmtaConfig config = (SmtaConfig)other;
            return this.captureFrameRate == config.captureFrameRate && this.svcTemporalLayerCount == config.svcTemporalLayerCount;
        }
    }

    @Override
    public final int hashCode() {
        int frameRateHash = Float.valueOf(this.captureFrameRate).hashCode();
        // 527 is 17 times 31, seeding the usual 31-based hash; a rate of 0.0 with 2 layers gives
        // 527 * 31 + 2 = 16339.
        return (frameRateHash + 527) * 31 + this.svcTemporalLayerCount;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }
}
