/*
 * Callback contract for arranging children: implementors receive the child sizes, the total size
 * and a direction, and fill outPositions; getOffset defaults to 0.
 */
package unnamed;

public interface LayoutCallback {
    void layout(ArrangeContext context, int totalSize, int[] sizes, ArrangeDirection direction, int[] outPositions);

    default float getOffset() {
        return 0.0F;
    }
}
