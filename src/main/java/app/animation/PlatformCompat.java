/*
 * Static wrappers that gather platform calls introduced in API level 33 in one class:
 * Choreographer vsync callbacks, OnBackInvokedDispatcher callbacks and the class-typed Bundle
 * getters. Each method forwards its arguments to the single platform call it wraps.
 */
package app.animation;

import android.os.Bundle;
import android.view.Choreographer;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import component.BackCallback;

import java.io.Serializable;
import java.util.List;

import video.VsyncFrameCallback;

import app.drill.NotesHiddenMode;

public abstract class PlatformCompat {
    public static void postVsyncCallback(final Choreographer choreographer, final Choreographer.VsyncCallback postVsyncCallback) {
        choreographer.postVsyncCallback(postVsyncCallback);
    }

    public static void registerBackCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final BackCallback backCallback) {
        // PRIORITY_OVERLAY places this callback ahead of default-priority callbacks, so it
        // receives back events first while it is registered.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
    }

    public static void unregisterBackCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

    public static Serializable getNotesHiddenMode(final Bundle bundle) {
        // The class-typed getter returns the value only when it is a NotesHiddenMode; otherwise
        // the result is null.
        return bundle.getSerializable("notesHiddenMode", NotesHiddenMode.class);
    }

    public static Object getCorrectNotes(final Bundle bundle) {
        // This getter and the three below read parcelable values under fixed keys, asking for List
        // as the type.
        return bundle.getParcelable("correctNotes", List.class);
    }

    public static Object getNotes(final Bundle bundle) {
        return bundle.getParcelable("notes", List.class);
    }

    public static Object getSlurDataMapKeys(final Bundle bundle) {
        return bundle.getParcelable("slurDataMapKeys", List.class);
    }

    public static Object getSlurDataMapValues(final Bundle bundle) {
        return bundle.getParcelable("slurDataMapValues", List.class);
    }

    public static OnBackInvokedCallback asBackInvokedCallback(final Object o) {
        // A plain cast: an object that is not an OnBackInvokedCallback throws ClassCastException.
        return (OnBackInvokedCallback) o;
    }

    /**
     * Same platform call as postVsyncCallback but typed to VsyncFrameCallback; removeVsyncCallback
     * below cancels a callback posted this way before it runs.
     */
    public static void postFrameAction(final Choreographer choreographer, final VsyncFrameCallback frameCallback) {
        choreographer.postVsyncCallback(frameCallback);
    }

    public static void removeVsyncCallback(final Choreographer choreographer, final VsyncFrameCallback frameCallback) {
        choreographer.removeVsyncCallback(frameCallback);
    }
}
