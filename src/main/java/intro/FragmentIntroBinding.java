/*
 * Binds the intro dialog layout. bind finds the page indicator container, the OK button and the
 * ViewPager2 under a given root, in that order. It then wraps them together with the root, which
 * it casts to LinearLayout.
 */
package intro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;

/**
 * The views of R.layout.intro_fragment that the intro dialog binds.
 */
public final class FragmentIntroBinding {
    public final LinearLayout root;
    public final LinearLayout indicatorContainer;
    public final Button okButton;
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentIntroBinding(LinearLayout root, LinearLayout indicatorContainer, Button okButton, ViewPager2 viewPager) {
        this.root = root;
        this.indicatorContainer = indicatorContainer;
        this.okButton = okButton;
        this.viewPager = viewPager;
    }

    /** Throws when a view is missing, naming its id. */
    public static FragmentIntroBinding bind(View rootView) {
        // id is updated before each lookup, so on failure it still holds the id of the first view
        // that was not found.
        int id = R.id.indicator_container;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when nothing matches.
        LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (indicatorContainer != null) {
            id = R.id.ok_button;
            Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (okButton != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // A root that is not a LinearLayout throws ClassCastException here instead of
                    // the missing-view error.
                    return new FragmentIntroBinding((LinearLayout) rootView, indicatorContainer, okButton, viewPager);
                }
            }
        }
        // Reached whenever any lookup returns null, and getResourceName turns the held id into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
