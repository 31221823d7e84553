package model

/** One step of today's training as its cell shows it: score, whether it is due now, whether done. */
data class TrainingItem(val score: Int, val isCurrent: Boolean, val isCompleted: Boolean)
