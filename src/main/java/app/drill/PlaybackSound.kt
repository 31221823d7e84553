/*
 * Pairs two piano sounds with int codes; fromInt returns null for null or unknown codes.
 */
package app.drill

enum class PlaybackSound(@JvmField val value: Int) {
    PIANO_1(10),
    PIANO_2(11);

    companion object {
        @JvmField val map = values().associateBy(PlaybackSound::value)
        @JvmField val valueMap = map
        fun fromInt(type: Int?) = map[type]
    }
}
