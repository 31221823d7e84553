/*
 * Holds a text string with its transform values (offset, rotation, scale and skew) and a list of
 * children, plus an entries list that each instance creates empty for itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TransformedText {

    public final String text;
    public final float offsetX;
    public final float offsetY;
    public final float rotation;
    public final float scaleX;
    public final float scaleY;
    public final float skewX;
    public final float skewY;
    public final List children;
    public final ArrayList entries;

    // Each bit of mask selects the default value for the matching argument
    public TransformedText(String text, float offsetX, float offsetY, float rotation, float scaleX, float scaleY, float skewX, float skewY, List children, int mask) {
        // Example: mask 17 (1 + 16) replaces text and scaleX with their defaults and keeps every
        // other argument as passed.
        if ((mask & 1) != 0) {
            text = "";
        }
        if ((mask & 2) != 0) {
            offsetX = 0.0F;
        }
        if ((mask & 4) != 0) {
            offsetY = 0.0F;
        }
        if ((mask & 8) != 0) {
            rotation = 0.0F;
        }
        // Both scale factors default to 1.0, while offsets, rotation and skews default to 0.0.
        if ((mask & 16) != 0) {
            scaleX = 1.0F;
        }
        if ((mask & 32) != 0) {
            scaleY = 1.0F;
        }
        if ((mask & 64) != 0) {
            skewX = 0.0F;
        }
        if ((mask & 128) != 0) {
            skewY = 0.0F;
        }
        if ((mask & 256) != 0) {
            int initValue = ListDefaults.initValue;
            children = EmptyListHolder.instance;
        }

        // entries never comes from an argument; each instance starts with its own new empty list.
        this.entries = new ArrayList();
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.skewX = skewX;
        this.skewY = skewY;
        this.children = children;
    }
}
