package app.layout;

import android.os.Parcelable;

/**
 * Marker interface for a {@link Parcelable} layout state.
 */
public interface SavedLayoutState extends Parcelable {
}
