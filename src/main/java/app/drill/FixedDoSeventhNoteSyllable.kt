/*
 * Pairs each syllable option with a string key; fromString looks the key up in map and gives null
 * when nothing matches.
 */
package app.drill

enum class FixedDoSeventhNoteSyllable(@JvmField val value: String) {
    SI("fixed-do-seventh-note-syllable-si"),
    TI("fixed-do-seventh-note-syllable-ti");

    companion object {
        @JvmField val map = entries.associateBy(FixedDoSeventhNoteSyllable::value);
        @JvmField val byKey = map
        fun fromString(type: String?): FixedDoSeventhNoteSyllable? = map[type]
    }
}
