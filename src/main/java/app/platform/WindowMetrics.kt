/*
 * Pairs window bounds with a display density as a value whose equality, hash and text all use both
 * fields.
 */
package app.platform

import app.bounds.WindowBounds

class WindowMetrics(
    @JvmField val _bounds: WindowBounds,
    @JvmField val density: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (WindowMetrics::class.java != other?.javaClass) return false
        other as WindowMetrics
        if (_bounds != other._bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int {
        // Combines as 31 times the bounds hash plus the density hash.
        val result = _bounds.hashCode() * 31
        return density.hashCode() + result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
