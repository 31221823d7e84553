package app.drill

/**
 * The course a report shows: ALL sums the courses, the others are one Course each (in the order
 * of the report's course button labels).
 */
enum class ReportCourse(@JvmField val value: String) {
    ALL("report-course-all"),
    SIGHT_SINGING("report-course-sight-singing"),
    EAR_TRAINING_DICTATION("report-course-ear-training-dictation"),
    EAR_TRAINING_SINGING("report-course-ear-training-singing"),
    ENSEMBLE("report-course-ensemble");

    companion object {
        @JvmField val map = entries.associateBy(ReportCourse::value)
        @JvmField val valueMap = map
        fun fromString(type: String?) = map[type]
    }
}
