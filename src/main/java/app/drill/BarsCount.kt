package app.drill

// used in music conditions for a test to represent the number of bars attached.
enum class BarsCount(@JvmField val value: Int) {
  ONE(1),
  TWO(2),
  FOUR(4),
  EIGHT(8),
  TWELVE(12),
  SIXTEEN(16),
  TWENTY(20),
  TWENTY_FOUR(24),
  TWENTY_EIGHT(28),
  THIRTY_TWO(32);

  companion object {
    @JvmField val map = values().associateBy(BarsCount::value)
    fun fromValue(type: Int?) = map[type]
    /**
     * Only the listed counts map; for example 3 or null returns null.
     */
    fun fromInt(type: Int?) = map[type]
  }
}
