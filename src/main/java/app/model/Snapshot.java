/*
 * Holds a Source, an item list, a FeaturedContent header and a title in final fields, each set
 * once by the constructor.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Snapshot {
    public final Source source;
    public final List items;
    public final FeaturedContent header;
    public final String title;
    public static final int NONE = 0;

    public Snapshot(Source source, List items, FeaturedContent header, String title) {
        this.source = source;
        // The list is stored as passed in, so changes made through the caller's reference show
        // here.
        this.items = items;
        this.header = header;
        this.title = title;
    }

    static {
        Collections.unmodifiableList(new ArrayList());
    }
}
