package app.lookup;

import app.drill.BarsCount;

/**
 * Looks up a bar count by its number; null for null or a count that is not offered.
 */
public final class EnumValueResolver {
    public static BarsCount barsCountOf(Integer value) {
        return BarsCount.map.get(value);
    }

    public static BarsCount fromCount(Integer value) {
        return BarsCount.map.get(value);
    }

    public static BarsCount resolve(Integer value) {
        return BarsCount.map.get(value);
    }
}
