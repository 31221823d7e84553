package intro

/**
 * Which intro the intro dialog shows, by the "introCourse" argument: "all" (the app) or
 * "sightsinging" (the sight-singing course).
 */
enum class IntroCourse(val value: String) {
    ALL("all"),
    SIGHTSINGING("sightsinging");

    companion object {
        /** The course with this argument value, or null. */
        operator fun get(value: String?): IntroCourse? = entries.firstOrNull { it.value == value }
    }
}
