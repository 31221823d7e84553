/*
 * Indexes the durations by string value for fromString, which gives null when unlisted; the
 * companion also creates a ClefParser.
 */
package app.drill

enum class NoteDuration(@JvmField val value: String) {
	// 1
	WHOLE("whole"),

	// 2
	HALF("half"),

	// 4
	QUARTER("quarter"),

	// 8
	EIGHTH("eighth"),

	// 16
	SIXTEENTH("16th");

	companion object {
		@JvmField val map = values().associateBy(NoteDuration::value)
		@JvmField val parser = app.parser.ClefParser()
		fun fromString(type: String?) = map[type]
	}
}
