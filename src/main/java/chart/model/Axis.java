/*
 * Lists four axis selections, none, X, Y or both, that BarChartConfig stores.
 */
package chart.model;

public enum Axis {
    NONE,
    X,
    Y,
    XY;

    Axis() {
    }
}
