/*
 * Drill note names from lower G up to upper F, each with its flat and sharp spellings and a string
 * value. map finds a constant by that exact value, and byName is the same table.
 */
package app.drill

enum class DrillLetterNotation(@JvmField val value: String) {
    LOWER_G("LOWERG"),
    LOWER_G_SHARP("LOWERG-SHARP"),
    LOWER_A_FLAT("LOWERA-FLAT"),
    LOWER_A("LOWERA"),
    LOWER_A_SHARP("LOWERA-SHARP"),
    LOWER_B_FLAT("LOWERB-FLAT"),
    LOWER_B("LOWERB"),
    LOWER_B_SHARP("LOWERB-SHARP"),

    /**
     * B_SHARP and C_FLAT sit between B and C, and E_SHARP and F_FLAT between E and F. Ordinal
     * order follows the written letters, not the sounding pitch.
     */
    C_FLAT("C-FLAT"),

    C("C"),
    C_SHARP("C-SHARP"),
    D_FLAT("D-FLAT"),
    D("D"),
    D_SHARP("D-SHARP"),
    E_FLAT("E-FLAT"),
    E("E"),
    E_SHARP("E-SHARP"),
    F_FLAT("F-FLAT"),
    F("F"),
    F_SHARP("F-SHARP"),
    G_FLAT("G-FLAT"),
    G("G"),
    G_SHARP("G-SHARP"),
    A_FLAT("A-FLAT"),
    A("A"),
    A_SHARP("A-SHARP"),
    B_FLAT("B-FLAT"),
    B("B"),
    B_SHARP("B-SHARP"),

    UPPER_C_FLAT("UPPERC-FLAT"),

    UPPER_C("UPPERC"),
    UPPER_C_SHARP("UPPERC-SHARP"),
    UPPER_D_FLAT("UPPERD-FLAT"),
    UPPER_D("UPPERD"),
    UPPER_D_SHARP("UPPERD-SHARP"),
    UPPER_E_FLAT("UPPERE-FLAT"),
    UPPER_E("UPPERE"),
    UPPER_E_SHARP("UPPERE-SHARP"),
    UPPER_F_FLAT("UPPERF-FLAT"),
    UPPER_F("UPPERF"),

    ;
    // the main code reads the value as the note's label
    val label: String get() = value

    companion object {
        @JvmField val map = entries.associateBy(DrillLetterNotation::value)
        @JvmField val byName = map
        /**
         * The lookup is case-sensitive, so "c" gives null, as does null.
         */
        fun fromString(type: String?): DrillLetterNotation? = map[type]
    }
}
