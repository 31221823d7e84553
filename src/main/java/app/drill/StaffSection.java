/*
 * Two constants: MAIN with ordinal 0 and OTHER with ordinal 1.
 */
package app.drill;

public enum StaffSection {
    MAIN,

    OTHER
}
