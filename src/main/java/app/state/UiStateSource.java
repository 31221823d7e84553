/*
 * Declares a single getter for the current UiState; implementers also take on x_2's members.
 */
package app.state;

import androidx.lifecycle.x_2;

import app.prefs.UiState;

public interface UiStateSource extends x_2 {
    UiState getState();
}
