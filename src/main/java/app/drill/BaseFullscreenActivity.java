package app.drill;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.widget.Toolbar;

import app.animation.ReadyCallback;

import app.compat.BaseCompatActivity;
import app.compat.CompatContextListener;
import app.compat.CompatStateProvider;

import app.dispatch.PositionedException;

import app.prefs.UiState;

import app.ui.animation.InsetsSnapshot;

import com.google.android.gms.internal.measurement.h5_2;

import app.util.CommonUtils;

import app.ui.animation.ViewInsetsHelper;
import app.ui.animation.InsetsImpl;
import app.ui.animation.EdgeInsets;
import app.ui.animation.InsetsControllers;

/**
 * Base for fullscreen activities whose orientation comes from the stored setting.
 */
public abstract class BaseFullscreenActivity extends BaseCompatActivity {

    public BaseFullscreenActivity() {
        ((UiState) stateController.store).register("androidx:appcompat", new CompatStateProvider(this));
        addContextListener(new CompatContextListener(this));
    }


    /**
     * Only left and right padding change, taken from insets 0 and 1 after conversion by pxToDp and
     * truncation to int. A missing inset keeps the toolbar's current padding.
     */
    public static void applyToolbarInsets(InsetsSnapshot windowInsets, Toolbar toolbar) {
        nd.j.f(toolbar, "toolbar");
        InsetsImpl insetsImpl = windowInsets.impl;
        EdgeInsets startInsets = insetsImpl.insetsOf(0);
        EdgeInsets endInsets = insetsImpl.insetsOf(1);
        int toolbarPaddingStart;
        if (startInsets != null) {
            toolbarPaddingStart = (int) CommonUtils.pxToDp(startInsets.size);
        } else {
            toolbarPaddingStart = toolbar.getPaddingLeft();
        }
        int toolbarPaddingEnd;
        if (endInsets != null) {
            toolbarPaddingEnd = (int) CommonUtils.pxToDp(endInsets.size);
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

    public final void applyScreenOrientation() {
        int screenOrientation;

        // Depends on the setting enum's declaration order: 0 is landscape, 1 portrait, 2 sensor.
        // Reordering it changes behaviour, and any other ordinal throws.
        switch (h5_2.K().getScreenOrientation().ordinal()) {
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


    @Override
    public void onNavigateBack() {
        finish();
    }

    /**
     * Subclasses must handle every inset change.
     */
    public abstract void onInsetsChanged(InsetsSnapshot insets);

    public void onInsetsApplied(InsetsSnapshot insets) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and again in onResume, so a changed setting takes effect
        // on return to the activity.
        applyScreenOrientation();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // API 30 and above hide the status bar through WindowInsetsController; older versions use
        // the system UI flag.
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11+
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());

            }
            controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                InsetsControllers.configure(controller);

            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        nd.j.e(view, "findViewById(...)");
        // Registered on every resume, replacing the listener on the content view.
        ViewInsetsHelper.setInsetsListener(view, new ReadyCallback(26, this));
        applyScreenOrientation();
    }


}
