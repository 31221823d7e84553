/*
 * Three-value color set; ordinal() follows declaration order, with RED at 0.
 */
package app.drill;

public enum LightColor {
    RED, YELLOW, GREEN;
}
