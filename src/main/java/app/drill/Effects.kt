/*
 * Effects on/off setting keyed by string value; fromString returns null for unknown or null input.
 */
package app.drill

enum class Effects(@JvmField val value: String) {
    ON("effects-on"),
    OFF("effects-off");

    companion object {
        @JvmField val map = values().associateBy(Effects::value)
        @JvmField val byKey = map
        fun fromString(type: String?) = map[type]
    }
}
