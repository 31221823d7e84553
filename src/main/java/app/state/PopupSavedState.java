/*
 * Saved view state that carries a scroll position, a scroll offset and a nested layout state
 * through a Parcel, on top of the base view state.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import core.SavedStateCreator;

public final class PopupSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<PopupSavedState> CREATOR = new SavedStateCreator(1);
    public int scrollPosition;
    public int scrollOffset;
    public Parcelable layoutState;

    @Override
    public final void writeToParcel(Parcel out, int pfd) {
        super.writeToParcel(out, pfd);
        // The Parcel constructor reads these back in this same order; changing one side without
        // the other mixes up the fields.
        out.writeInt(scrollPosition);
        out.writeInt(scrollOffset);
        out.writeParcelable(layoutState, pfd);
    }

    public PopupSavedState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        scrollPosition = in.readInt();
        scrollOffset = in.readInt();
        layoutState = in.readParcelable(classLoader);
    }
    public PopupSavedState(Parcelable superState) {
        // Fields start as 0, 0 and null until the caller fills them.
        super(superState);
    }
}
