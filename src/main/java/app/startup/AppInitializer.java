/*
 * Runs startup components through one shared instance. That instance scans a metadata bundle for
 * class names tagged with the startup string and keeps the ones that implement FeaturedContent. It
 * then creates each of them after its dependencies, depth first. Results are cached by class in
 * initialized, so a component reached twice is built once. The initializing set passed down each
 * call detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.dispatch.PositionedException;

import app.music.notation.NoteHelper;

import com.daldavel.android.sightsinging.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Initialize components in application startup.
 */
public final class AppInitializer {

    public static final Object lock = new Object();

    /**
     * Volatile so that the double-checked getInstance sees a fully built instance from another
     * thread.
     */
    public static volatile AppInitializer instance;

    /**
     * Holds the application context, so the long-lived singleton keeps no activity alive.
     */
    public final Context appContext;

    public final HashSet discovered;

    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startupTag = appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by the whole pass over the discovered components.
                HashSet hashSet = new HashSet();
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String string = bundle.getString(key, null);
                    if (startupTag.equals(string)) {
                        // A tagged key that names a missing class throws ClassNotFoundException,
                        // which ends the scan wrapped in PositionedException. Classes that are not
                        // FeaturedContent are skipped.
                        Class<?> componentClass = Class.forName(key);
                        if (FeaturedContent.class.isAssignableFrom(componentClass)) {
                            discovered.add(componentClass);
                        }
                    }
                }
                // discovered also keeps classes from earlier calls; those that were already
                // created just return their cached result.
                Iterator discoveredIterator = discovered.iterator();
                while (discoveredIterator.hasNext()) {
                    initialize((Class) discoveredIterator.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new PositionedException(e, 10);
            }
        }
    }

    /**
     * Initializes {@link FeaturedContent} present in a library.
     *
     * @param component   The component to initialize
     * @param initializing A set of components that are in the process of
     *                    being initialized.
     * @return An instance of the initialized component.
     */
    @SuppressWarnings("unchecked")
    public final Object initialize(Class<?> component,
                      HashSet initializing) {

        Object result;
        HashMap hashMap = initialized;
        boolean traceEnabled = NoteHelper.isTraceTagEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(NoteHelper.traceName(component.getSimpleName()));
            }
            // Finding the component still in progress means the dependency chain has looped back.
            // If A needs B and B needs A, starting A marks A, then B is marked, and B's lookup of
            // A throws. The enclosing frame's catch then wraps that exception in
            // PositionedException.
            if (initializing.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(component)) {
                initializing.add(component);
                try {
                    // Requires a no-argument constructor; any failure here, in a dependency or in
                    // create is wrapped in PositionedException.
                    final FeaturedContent featuredContent = (FeaturedContent) component.getDeclaredConstructor().newInstance();
                    final List dependencies = featuredContent.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class<?> dependency = (Class<?>) it.next();
                            if (!hashMap.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    // create runs only after every dependency has a result in the map.
                    result = featuredContent.create(appContext);
                    // If anything above fails, the component stays in the in-progress set, because
                    // this removal is skipped.
                    initializing.remove(component);
                    hashMap.put(component, result);
                } catch (Throwable th) {
                    throw new PositionedException(th, 10);
                }
            } else {
                result = hashMap.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

}
