/*
 * Links show and hide to string keys; fromString looks them up in map, giving null when no key
 * matches.
 */
package app.drill

enum class KeySignatureTextDisplay(@JvmField val value: String) {
    SHOW("key-signature-text-display-show"),
    HIDE("key-signature-text-display-hide");

    companion object {
        @JvmField val map = entries.associateBy(KeySignatureTextDisplay::value)
        @JvmField val byKey = map
        fun fromString(type: String?): KeySignatureTextDisplay? = map[type]
    }
}
