/*
 * Two-value layout orientation: horizontal or vertical.
 */
package app.score;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
