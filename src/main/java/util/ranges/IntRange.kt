/*
 * A closed integer range built on IntProgression with step 1, where start and endInclusive read
 * the progression's first and last. The range is empty when start is greater than endInclusive.
 * All empty ranges are equal to each other and hash to -1, whatever their bounds are.
 */
package util.ranges

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Both bounds are included, so 3..5 contains both 3 and 5. An empty range contains nothing,
     * because no value can meet both checks.
     */
    override fun contains(value: Int): Boolean = start <= value && value <= endInclusive

    override fun isEmpty(): Boolean = start > endInclusive

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * start + endInclusive)

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange get() = EMPTY_IMPL

        /**
         * 1..0 is empty because its start is greater than its end.
         */
        private val EMPTY_IMPL = IntRange(1, 0)
    }
}
