/*
 * Abstract activity base that requests its screen orientation from a shared setting, hides the
 * status bar on resume, and passes window insets from the content view to a listener. The
 * constructor registers a saved-state provider, a context-available listener and the viewModelLazy
 * holder before any lifecycle call. Orientation is applied in onCreate and again in every
 * onResume, so a setting changed while the activity was away takes effect on return. Subclasses
 * must implement applyInsets.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.widget.Toolbar;

import java.util.WeakHashMap;

public abstract class BaseActivity extends ic {
    public static final int INITIAL_FLAG;
    public final AudioEngine viewModelLazy;

    static {
        INITIAL_FLAG = 0;
    }

    public BaseActivity() {
        getSavedStateRegistry().c("androidx:appcompat", new gc(this));
        addOnContextAvailableListener(new hc(this));
        DefaultValueProvider defaultValueProvider = new DefaultValueProvider((byte) 1);
        viewModelLazy = new AudioEngine(ClassRefs.a(BillingViewModel.class), new xp(this, (byte) 0), defaultValueProvider, new xp(this, (byte) 1));
    }

    /**
     * Sets only the left and right padding, from the corners at k(0) and k(1). A missing corner
     * keeps that side's current padding, and a corner whose b is zero or less sets it to 0.
     * Otherwise the padding is vw1.K of b times the factor, so b = 40 gives vw1.K(11.7157...). A
     * null toolbar throws from getClass().
     */
    public static void applyInsetsToToolbar(d44 insets, Toolbar toolbar) {
        toolbar.getClass();
        z34 impl = insets.a;
        qx2 leftCorner = impl.k(0);
        qx2 rightCorner = impl.k(1);
        int i = 0;
        // 0.29289... = 1 - 1/sqrt(2), the part of a corner radius that a square edge must clear
        int left = leftCorner != null ? leftCorner.b > 0 ? vw1.K(leftCorner.b * 0.2928932188134524) : 0 : toolbar.getPaddingLeft();
        int paddingTop = toolbar.getPaddingTop();
        if (rightCorner != null) {
            if (rightCorner.b > 0) {
                i = vw1.K(rightCorner.b * 0.2928932188134524);
            }
        } else {
            i = toolbar.getPaddingRight();
        }
        toolbar.setPadding(left, paddingTop, i, toolbar.getPaddingBottom());
    }

    @Override
    public void l() {
        finish();
    }

    public void onContentReady() {
    }

    public void onInsetsChanged(d44 insets) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        updateOrientation();
        super.onCreate(bundle);
        CoroutineLauncher.m(CoroutineLauncher.h(this), null, new wp(this, null, (byte) 1), 3);
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getClass();
        g6 insetsListener = new g6(this, (byte) 2);
        WeakHashMap weakHashMap = xz3.a;
        // Installs the g6 listener on the content view, then requests a new insets pass so the
        // listener runs once without waiting for a change.
        qz3.c(contentView, insetsListener);
        contentView.requestApplyInsets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 30 and later the controller is fetched fresh for each call and a null one is
        // skipped; older versions set the decor view's system UI visibility flags instead.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }
            WindowInsetsController windowInsetsController2 = getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController2 != null) {
                s3.p(windowInsetsController2);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(4);
        }
        updateOrientation();
    }

    public abstract void applyInsets(d44 insets);

    public final void updateOrientation() {
        int i;
        // Ordinal 0 requests 6, ordinal 1 requests 7 and ordinal 2 requests 4; any other ordinal
        // calls Assertions.g() and leaves the orientation unchanged.
        int ordinal = SightSingingUtilsKt.h().a0.ordinal();
        // 6 = sensor landscape, 7 = sensor portrait, 4 = sensor
        if (ordinal == 0) {
            i = 6;
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                Assertions.g();
                return;
            }
            i = 4;
        } else {
            i = 7;
        }
        setRequestedOrientation(i);
    }
}
