/*
 * Names the two metronome modes by string key; fromString returns the matching mode from map, or
 * null otherwise.
 */
package app.drill

enum class Metronome(@JvmField val value: String) {
    PLAY_ALWAYS("metronome-play-always"),
    PLAY_EXCEPT_SIGHTSINGING("metronome-play-except-sightsinging");

    companion object {
        @JvmField val map = entries.associateBy(Metronome::value)
        @JvmField val byKey = map
        fun fromString(type: String?): Metronome? = map[type]
    }
}
