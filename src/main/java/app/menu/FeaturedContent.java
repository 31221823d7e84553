/*
 * Value object pairing a title string with an untyped list, with equals, hashCode and toString
 * over both fields.
 */
package app.menu;

import java.util.List;

public final class FeaturedContent {
    public final String title;
    public final List indexes;

    public FeaturedContent(String str, List list) {
        this.title = str;
        this.indexes = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeaturedContent)) {
            return false;
        }
        FeaturedContent featuredContent = (FeaturedContent) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, featuredContent.title)) {
            return false;
        }
        // List equality is element by element and order-sensitive, so the same items in another
        // order are not equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.indexes, featuredContent.indexes);
    }

    public final int hashCode() {
        // Calls title.hashCode() and indexes.hashCode() directly, so both fields must be non-null
        // whenever the object is hashed.
        int hashCode = this.title.hashCode() * 31;
        List list = this.indexes;
        return list.hashCode() + hashCode;
    }

    public final String toString() {
        return "FeaturedContent(title=" + this.title + ", indexes=" + this.indexes + ')';
    }
}
