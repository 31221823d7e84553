/*
 * Parcelable token that identifies an Activity by its identity hash, canonical class name and
 * launching Intent. Equality compares all three fields, while hashCode uses only id. The two stay
 * consistent because equal tokens share an id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivityToken extends SafeParcelableBase {
    public static final Parcelable.Creator<ActivityToken> CREATOR = new ActivityTokenCreator((byte) 1);
    public final String className;
    public final Intent intent;
    public final int id;

    public ActivityToken(int id, String className, Intent intent) {
        this.id = id;
        this.className = className;
        this.intent = intent;
    }

    /**
     * Builds a token from a live activity. getCanonicalName returns null for anonymous or local
     * activity classes, and equals tolerates that through Objects.equals.
     */
    public static ActivityToken a(Activity activity) {
        return new ActivityToken(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityToken)) {
            return false;
        }
        ActivityToken activityToken = (ActivityToken) obj;
        return this.id == activityToken.id && Objects.equals(this.className, activityToken.className) && Objects.equals(this.intent, activityToken.intent);
    }

    public final int hashCode() {
        return this.id;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginObjectHeader must be passed to finishObjectHeader after
        // all three fields are written. Field 1's header is written by hand with a length of 4,
        // the size of the raw int that follows.
        int headerStart = DrillResolver.beginObjectHeader(parcel, 20293);
        DrillResolver.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        DrillResolver.writeString(parcel, 2, this.className);
        DrillResolver.writeParcelable(parcel, 3, this.intent, i);
        DrillResolver.finishObjectHeader(parcel, headerStart);
    }
}
