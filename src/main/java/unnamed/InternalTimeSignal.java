/*
 * Immutable value holding a time reading: estimated error, current time, acquisition ticks, and
 * lists of past and future Unix-epoch clock adjustments. The constructor passes the two raw
 * adjustment lists through ClockAdjustmentList.of. equals, hashCode and toString all cover the
 * same five fields, so signals that compare equal also hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class InternalTimeSignal
{
public final EstimatedError estimatedError;
public final CurrentTime currentTime;
public final AcquisitionTicks acquisitionTicks;
public final ClockAdjustmentList pastUnixEpochClockAdjustments;
public final ClockAdjustmentList futureUnixEpochClockAdjustments;
public InternalTimeSignal(final EstimatedError estimatedError, final CurrentTime currentTime, final AcquisitionTicks acquisitionTicks, final ArrayList pastAdjustments, final ArrayList futureAdjustments) {
super();
// Estimated error and current time must be non-null or construction fails with
// NullPointerException; acquisition ticks is stored without a check.
Objects.requireNonNull(estimatedError);
this.estimatedError = estimatedError;
Objects.requireNonNull(currentTime);
this.currentTime = currentTime;
this.acquisitionTicks = acquisitionTicks;
this.pastUnixEpochClockAdjustments = ClockAdjustmentList.of(pastAdjustments);
this.futureUnixEpochClockAdjustments = ClockAdjustmentList.of(futureAdjustments);
}
@Override 
public final boolean equals(final Object other) {
if (this != other) {
if (other instanceof InternalTimeSignal) {
final InternalTimeSignal signal = (InternalTimeSignal)other;
// Identity returns true at once; otherwise every one of the five fields must match, with ticks
// compared through its own equals and the rest through Objects.equals.
if (Objects.equals(this.estimatedError, signal.estimatedError) && Objects.equals(this.currentTime, signal.currentTime) && this.acquisitionTicks.equals((Object)signal.acquisitionTicks) && Objects.equals(this.futureUnixEpochClockAdjustments, signal.futureUnixEpochClockAdjustments) && Objects.equals(this.pastUnixEpochClockAdjustments, signal.pastUnixEpochClockAdjustments)) {
return true;
}
}
return false;
}
return true;
}
@Override 
public final int hashCode() {
// Hashes the same five fields that equals compares, so equal signals always produce the same hash.
return Objects.hash(new Object[] { this.estimatedError, this.currentTime, this.acquisitionTicks, this.futureUnixEpochClockAdjustments, this.pastUnixEpochClockAdjustments });
}
@Override 
public final String toString() {
final String value = String.valueOf((Object)this.estimatedError);
final String value2 = String.valueOf((Object)this.currentTime);
final String value3 = String.valueOf((Object)this.acquisitionTicks);
final String value4 = String.valueOf((Object)this.futureUnixEpochClockAdjustments);
final String value5 = String.valueOf((Object)this.pastUnixEpochClockAdjustments);
// The text is assembled in three helper calls that alternate labels and values in field order,
// ending with the closing brace.
final StringBuilder sb = StringBuilderHelper.start("InternalTimeSignal{estimatedError=", value, ", currentTime=", value2, ", acquisitionTicks=");
StringUtils.appendAll(sb, value3, ", futureUnixEpochClockAdjustments=", value4, ", pastUnixEpochClockAdjustments=");
return StringUtils.finish(sb, value5, "}");
}
}
