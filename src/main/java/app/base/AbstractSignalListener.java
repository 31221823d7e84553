/*
 * Declares an empty abstract base that joins ButtonClickListener and FeaturedContent, leaving
 * every member to subclasses.
 */
package app.base;

import app.compat.FeaturedContent;
import app.listener.ButtonClickListener;

public abstract class AbstractSignalListener
        implements ButtonClickListener, FeaturedContent {}
