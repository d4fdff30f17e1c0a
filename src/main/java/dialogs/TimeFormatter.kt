/*
 * Formats epoch milliseconds as a local date-time string and durations as hours and minutes.
 */
package dialogs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatter {

    /** E.g. "05 Mar, 09:41 PM". */
    fun formatTime(milliseconds: Long): String =
        SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(milliseconds))

    /** E.g. "1 hr 30 min", or "25 min" under an hour. */
    fun formatDuration(milliseconds: Long): String {
        // This truncates: 5,399,000 ms is 89.98 min, which becomes 89 and gives "1 hr 29 min".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        return if (minutes >= 60) "${minutes / 60} hr ${minutes % 60} min" else "$minutes min"
    }
}
