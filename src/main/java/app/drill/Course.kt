package app.drill

// the kind of training a session runs; stored under the "course" setting.
enum class Course(@JvmField val value: String) {
    SIGHT_SINGING("course-sight-singing"),
    EAR_TRAINING_SINGING("course-ear-training-singing"),
    EAR_TRAINING_DICTATION("course-ear-training-dictation"),
    ENSEMBLE("course-ensemble");

    companion object {
        @JvmField val map = entries.associateBy(Course::value)
        @JvmField val byValue = map

        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): Course? = map[type]
    }
}
