/*
 * Lays out children by writing a position for each entry of sizes into outPositions; spacing
 * defaults to zero.
 */
package unnamed;

public interface Placer {
   default float getSpacing() {
      return 0.0F;
   }

   void placeChildren(int totalSize, bu1 density, int[] sizes, int[] outPositions);
}
