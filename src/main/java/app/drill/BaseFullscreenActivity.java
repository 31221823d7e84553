/*
 * Base class for full-screen activities. On creation and on each resume it applies the screen
 * orientation chosen in the app settings. Each resume also hides the status bar and installs an
 * insets listener on the content view, which hands every insets change to the subclass. Static
 * helpers set a toolbar's side padding from the screen's top rounded corners. Every form of back
 * navigation funnels into onNavigateBack, which finishes the activity unless a subclass overrides
 * it.
 */
package app.drill;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.dispatch.PositionedException;

import app.util.AppHelpers;

import app.util.CommonUtils;

public abstract class BaseFullscreenActivity extends AppCompatActivity {


    /**
     * Only left and right padding change, taken from the top-left and top-right rounded corners
     * (API 31+) after conversion by pxToDp and truncation to int. A missing corner keeps the
     * toolbar's current padding.
     */
    public static void applyToolbarInsets(WindowInsetsCompat windowInsets, Toolbar toolbar) {
        java.util.Objects.requireNonNull(toolbar, "toolbar");
        WindowInsets platformInsets = windowInsets.toWindowInsets();
        // Rounded corners can only be read from API 31, and only when platform insets exist;
        // otherwise both corners stay null and the current padding is kept.
        boolean hasCorners = platformInsets != null && Build.VERSION.SDK_INT >= 31;
        RoundedCorner startInsets = hasCorners ? platformInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT) : null;
        RoundedCorner endInsets = hasCorners ? platformInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT) : null;
        int toolbarPaddingStart;
        if (startInsets != null) {
            toolbarPaddingStart = (int) CommonUtils.pxToDp(startInsets.getRadius());
        } else {
            toolbarPaddingStart = toolbar.getPaddingLeft();
        }
        int toolbarPaddingEnd;
        if (endInsets != null) {
            toolbarPaddingEnd = (int) CommonUtils.pxToDp(endInsets.getRadius());
        } else {
            toolbarPaddingEnd = toolbar.getPaddingRight();
        }
        toolbar.setPadding(
                toolbarPaddingStart,
                toolbar.getPaddingTop(),
                toolbarPaddingEnd,
                toolbar.getPaddingBottom()
        );
    }

    /**
     * Applies only the toolbar padding, through applyToolbarInsets.
     */
    public static void applyInsets(WindowInsetsCompat windowInsets, Toolbar toolbar) {
        applyToolbarInsets(windowInsets, toolbar);
    }

    public final void applyScreenOrientation() {
        int screenOrientation;

        // Maps the setting's ordinal: 0 gives sensor landscape, 1 gives sensor portrait and 2
        // gives free sensor rotation; any other ordinal throws PositionedException.
        switch (AppHelpers.getSettings().getScreenOrientation().ordinal()) {
            case 0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case 1:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case 2:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                throw new PositionedException(false);
        }

        setRequestedOrientation(screenOrientation);
    }


    /**
     * Both back handlers below route here, so overriding this one method changes all back
     * behavior.
     */
    public void onNavigateBack() {
        finish();
    }

    public void handleBackPressed() {
        onNavigateBack();
    }

    public void handleBackNavigation() {
        onNavigateBack();
    }

    /**
     * Called from the content view's insets listener with the same insets, just before
     * onInsetsApplied.
     */
    public abstract void onInsetsChanged(WindowInsetsCompat insets);

    public void onInsetsApplied(WindowInsetsCompat insets) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation request is made before the superclass creation step runs.
        applyScreenOrientation();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On API 30 and later the status bar is hidden through the insets controller, and a swipe
        // shows it briefly; older versions use the fullscreen UI flag instead.
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());

            }
            // The controller is fetched again and null-checked separately, so a missing controller
            // skips each step on its own.
            controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        // Set again on every resume, replacing any earlier listener on the content view; the
        // listener returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            onInsetsChanged(insets);
            onInsetsApplied(insets);
            return insets;
        });
        // Reapplied on each resume, so a setting changed while the activity was paused takes
        // effect on return.
        applyScreenOrientation();
    }


}
