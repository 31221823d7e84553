/*
 * Holds static wrappers that call platform APIs with newer signatures: resolve flags, class-typed
 * Bundle lookups, boring-text layout and back-callback registration. Each method forwards its
 * arguments with fixed extra values and keeps no state, so the methods can be called in any order.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper class for calling methods of newer platform APIs.
 */
public abstract class CompatHelper {


    // Resolve

    public static PackageManager.ResolveInfoFlags getResolveFlagsNone()
    {
        // Wrapping 0 sets no match flags at all.
        return PackageManager.ResolveInfoFlags.of(0);
    }


    public static PackageManager.ResolveInfoFlags getDefaultResolveFlags()
    {
        // MATCH_DEFAULT_ONLY keeps only components whose intent filters declare the default
        // category.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static Serializable getNotesHiddenMode(Bundle arguments) {
        // Returns null when the key is absent; the value is requested as a HideMode.
        return arguments.getSerializable("notesHiddenMode", HideMode.class);
    }

    public static Object getNotes(Bundle arguments) {
        // This and the following getters ask for List.class and return the list untyped, so
        // callers cast the elements; an absent key gives null.
        return arguments.getParcelable("notes", List.class);
    }

    public static Object getCorrectNotes(Bundle arguments) {
        return arguments.getParcelable("correctNotes", List.class);
    }

    public static Object getSlurDataMapKeys(Bundle arguments) {
        return arguments.getParcelable("slurDataMapKeys", List.class);
    }

    public static Object getSlurDataMapValues(Bundle arguments) {
        return arguments.getParcelable("slurDataMapValues", List.class);
    }

    public static Object getHairpinDataMapKeys(Bundle arguments) {
        return arguments.getParcelable("hairpinDataMapKeys", List.class);
    }

    public static Object getHairpinDataMapValues(Bundle arguments) {
        return arguments.getParcelable("hairpinDataMapValues", List.class);
    }

    public static Object getOtherPartNotes(Bundle arguments) {
        return arguments.getParcelable("otherPartNotes", List.class);
    }


    //Layout

    public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {

        // True turns on fallback line spacing and null lets the platform allocate new Metrics; the
        // result is null when the text is not boring, for example when it holds a newline.
        return BoringLayout.isBoring(text, paint, textDir, true, null) ;
    }

    public static BoringLayout newBoringLayout(CharSequence source, TextPaint paint, int outerWidth,
                                        Layout.Alignment align,
                                        BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize,
                                        int ellipsizedWidth) {

        // Multiplier 1 and add 0 keep the font's own line height; the trailing true turns on
        // fallback line spacing, as isBoring above does.
        BoringLayout boringLayout = new BoringLayout(source, paint, outerWidth, align, 1f, 0f, metrics,
                includePad, ellipsize, ellipsizedWidth, true) ;

        return boringLayout;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedHandler c) {

        // PRIORITY_OVERLAY puts this callback ahead of default-priority ones while it stays
        // registered.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, c);
    }

}
