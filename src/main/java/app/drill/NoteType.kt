/*
 * Pairs each note or rest kind with a string tag; fromString reverses it through map and yields
 * null for null or unknown tags.
 */
package app.drill

enum class NoteType(@JvmField val value: String) {
    NOTE_EIGHTH("note-eighth"),
    NOTE_QUARTER("note-quarter"),
    NOTE_HALF("note-half"),
    REST_EIGHTH("rest-eighth"),
    REST_QUARTER("rest-quarter"),
    REST_HALF("rest-half");

    companion object {
        @JvmField val map = values().associateBy(NoteType::value)
        @JvmField val resolver = app.resolver.EnumStringResolver()
        fun fromString(type: String?) = map[type]
    }
}
