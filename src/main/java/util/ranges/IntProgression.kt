package util.ranges

/**
 * A progression of Int values from [first] to [last] by [step]; [last] is the last value that the
 * step reaches, so 1..10 by 4 ends at 9.
 */
public open class IntProgression internal constructor(start: Int, endInclusive: Int, public val step: Int) {
    public val first: Int = start

    public val last: Int = when {
        step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(endInclusive, start, step)
        step < 0 -> if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(start, endInclusive, -step)
        else -> throw IllegalArgumentException("Step must be non-zero.")
    }

    public companion object {
        public fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression =
            IntProgression(rangeStart, rangeEnd, step)
    }
}

/** (a - b) mod c, in 0 until c, without overflow. */
private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}
