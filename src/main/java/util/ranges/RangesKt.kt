package util.ranges

/**
 * Returns this value if it's inside the specified [minimumValue] and [maximumValue] range,
 * `minimumValue` if this value is less than `minimumValue`,
 * or `maximumValue` if this value is greater than `maximumValue`.
 *
 * @throws IllegalArgumentException if [minimumValue] is greater than [maximumValue]
 */
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Checked before clamping, so inverted bounds fail even when this value lies between them.
    if (minimumValue > maximumValue)
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/**
 * Returns a progression from this value down to the specified [to] value with the step -1.
 *
 * The [to] value must be less or equal to this value, otherwise the progression will be empty.
 *
 * To iterate numbers in decreasing order by an arbitrary step, use the [step] function.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * Returns a progression that goes over the same range with the given step.
 *
 * The last element of the progression may become different from the original range end,
 * to ensure the progression has the specified [step] and starts from the original range start.
 *
 * @throws IllegalArgumentException if the given [step] is not positive.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // Only the size of the step comes from the argument and the direction is kept, so 10 downTo 1
    // step 3 still steps by -3.
    return IntProgression.fromClosedRange(
        first, last,
        if (this.step > 0) step else -step
    )
}

/**
 * Returns a range from this value up to but excluding the specified [to] value.
 *
 * The [to] value should be greater than this value, otherwise an empty range is returned.
 *
 * NOTE that this function returns a range that does not include its end value.
 */
public infix fun Int.until(to: Int): IntRange {
    // Int.MIN_VALUE has no predecessor: to - 1 would wrap to Int.MAX_VALUE and yield a near-full
    // range, so an empty range is returned instead.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    // The exclusive end becomes inclusive, so 3 until 7 is 3..6.
    return IntRange(this, to - 1)
}

/**
 * Returns this value if it's greater than the [minimumValue] or the [minimumValue] otherwise.
 */
public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Returns this value if it's greater than the [minimumValue] or the [minimumValue] otherwise.
 */
public fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

/**
 * Returns this value if it's not greater than the [maximumValue] or the [maximumValue] otherwise.
 */
public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

/**
 * Returns this value if it's not greater than the [maximumValue] or the [maximumValue] otherwise.
 */
public fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}
