/*
 * Binds the level selector layout. bind looks up three required children of a given root by id and
 * throws, naming the first one it cannot find. Otherwise it wraps them with the root in an
 * immutable holder whose getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daldavel.android.sightsinging.R;

/**
 * The views of activity_level_selector (the level selector's view binding).
 */
public final class DiagnosticButtonState implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView levelRecyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so bind is the only way an instance is made, and it passes only views it has found.
     */
    private DiagnosticButtonState(@NonNull ConstraintLayout rootView, @NonNull RecyclerView levelRecyclerView,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.levelRecyclerView = levelRecyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiagnosticButtonState bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the id that
        // failed; if the toolbar is absent, id is R.id.toolbar when control reaches the throw.
        int id = R.id.level_recycler_view;
        RecyclerView levelRecyclerView = rootView.findViewById(id);
        // The lookups are nested: a later view is searched only if every earlier one was found.
        if (levelRecyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                id = R.id.toolbar_title;
                TextView toolbarTitle = rootView.findViewById(id);
                if (toolbarTitle != null) {
                    // Casts the root itself, so a root of another type throws ClassCastException
                    // rather than the missing-view error.
                    return new DiagnosticButtonState((ConstraintLayout) rootView, levelRecyclerView, toolbar, toolbarTitle);
                }
            }
        }
        // Converts the numeric id into its resource name, so the message names the view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
