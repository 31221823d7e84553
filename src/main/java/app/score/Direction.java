/*
 * Three-way vertical direction: none, up or down.
 */
package app.score;

public enum Direction {
    NONE,
    UP,
    DOWN
}
