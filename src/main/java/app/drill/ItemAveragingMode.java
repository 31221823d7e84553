/*
 * Three averaging-mode constants, with ordinals 0 to 2 in declaration order.
 */
package app.drill;

public enum ItemAveragingMode {
    NONE,
    BY_ALL_ITEM_AVERAGE,
    BY_LAST_ITEM;
}
