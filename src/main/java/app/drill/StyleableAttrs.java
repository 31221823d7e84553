package app.drill;

/**
 * Each array lists attribute ids in ascending order. Styled-attribute lookups index them by
 * position, so entries must not be reordered.
 */
public abstract class StyleableAttrs {
    public static final int[] styleableFirst = {
            2130968775, 2130968776, 2130968777, 2130968781
    };

    public static final int[] styleableSecond = {
            2130968774, 2130968778, 2130968779, 2130968780
    };

    public static final int[] styleableThird = {
            2130969092
    };
    public static final int[] styleableFourth = {
            2130969618, 2130969623
    };
    public static final int[] styleableFifth = {
            2130969234, 2130969619, 2130969624
    };
}
