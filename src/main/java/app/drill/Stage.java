/*
 * Ordered stages from NONE to END, each value matching its ordinal.
 */
package app.drill;

public enum Stage {
    NONE(0), ONE(1), TWO(2), THREE(3), FOUR(4), END(5);
    public final int value;

    Stage(int value) {
        this.value = value;
    }
}
