/*
 * Shows one row per charging-history record in a RecyclerView: the plug-in and plug-out times, the
 * battery percentage at each, the percentage gained and how long the charge lasted.
 * onCreateViewHolder inflates the row layout, and ViewHolder looks up its six text views once.
 * onBindViewHolder reads the record at the position, works out the differences and writes styled
 * text into those views. updateHistory swaps the backing list and redraws every row, and
 * getItemCount reads that same list, so replacing the data through updateHistory keeps the count
 * and the bound rows in step.
 */
package ui.charging

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.symedor.batteryalert.R
import com.symedor.batteryalert.datalayers.database.ChargingHistoryTable
import dialogs.TimeFormatter

/**
 * The context is used only to resolve colour resources for the spans. The list is replaced, not
 * edited, through updateHistory.
 */
class ChargingHistoryAdapter(
    private var context: Context,
    private var lstHistoryData: ArrayList<ChargingHistoryTable>
) : RecyclerView.Adapter<ChargingHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_battery_charging_history, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Convert times to formatted strings
        val inTime = TimeFormatter.formatTime(lstHistoryData[position].plugInTime)
        val outTime = TimeFormatter.formatTime(lstHistoryData[position].plugOutTime)
        // For example, a plugInPercentage of 20 gives "in at 20%" and a plugOutPercentage of 85
        // gives "out at 85%".
        val inPercentage = "in at ${lstHistoryData[position].plugInPercentage}%"
        val outPercentage = "out at ${lstHistoryData[position].plugOutPercentage}%"

        // Calculate differences
        val percentageDifference = lstHistoryData[position].plugOutPercentage - lstHistoryData[position].plugInPercentage
        // This is out minus in, in the same units as the stored times, and it goes negative if
        // plugOutTime is earlier than plugInTime.
        val timeDifference = lstHistoryData[position].plugOutTime - lstHistoryData[position].plugInTime
        val timeDifferenceFormatted = TimeFormatter.formatDuration(timeDifference)

        holder.inTime.setText(inTime)
        holder.outTime.setText(outTime)
        // With the example values, this shows 85 - 20 = "65%". A battery that dropped while
        // plugged in would show a negative value.
        holder.percentageDifference.setText("$percentageDifference%")

        // in Percentage - Set text and style
        val inPercentageSpannable = SpannableString(inPercentage)
        // "in at " is 6 characters, so the span from 6 to the end covers the number and the %
        // sign, such as "20%", and draws them 1.2 times larger.
        inPercentageSpannable.setSpan(
            RelativeSizeSpan(1.2f),
            6,  // Starting index of number part (6 is the index after "in at ")
            inPercentage.length,  // Ending index (end of string)
            0
        ) // index of the number after "in at "
        // This colours the same range as the size span above, so only the number part stands out.
        inPercentageSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.seekbar_progress)),
            6,
            inPercentage.length,
            0
        )
        holder.inPercentage.setText(inPercentageSpannable)

        // out Percentage - Set text and style
        val outPercentageSpannable = SpannableString(outPercentage)
        // "out at " is 7 characters, one more than "in at ", so the styled part starts at 7 and
        // covers, for example, "85%".
        outPercentageSpannable.setSpan(
            RelativeSizeSpan(1.2f),
            7,
            outPercentage.length,
            0
        ) // index of the number after "out at "
        outPercentageSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.seekbar_progress)),
            7,
            outPercentage.length,
            0
        )
        holder.outPercentage.setText(outPercentageSpannable)

        // Time Difference - Set text and style
        val timeDifferenceSpannable = SpannableString("Charged for $timeDifferenceFormatted")
        // Indices 0 to 11 cover exactly the 11 characters of "Charged for". The space at index 11
        // gets neither colour, and the duration from index 12 onward takes the second colour.
        timeDifferenceSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.time_difference)),
            0,
            11,
            0
        ) // "Charged for"
        timeDifferenceSpannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.seekbar_progress)),
            12,
            timeDifferenceSpannable.length,
            0
        ) // Time part
        holder.timeDifference.setText(timeDifferenceSpannable)
    }

    /**
     * This replaces the whole list and then calls notifyDataSetChanged, so every visible row is
     * bound again against the new data.
     */
    fun updateHistory(lstChargingHistory: ArrayList<ChargingHistoryTable>) {
        this.lstHistoryData = lstChargingHistory
        notifyDataSetChanged()
    }

    /**
     * Each row holds its views so that binding does not repeat the findViewById lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val inTime = view.findViewById<AppCompatTextView>(R.id.tvBatteryInTime)
        val outTime = view.findViewById<AppCompatTextView>(R.id.tvBatteryOutTime)
        val inPercentage = view.findViewById<AppCompatTextView>(R.id.tvBatteryInPercentage)
        val outPercentage = view.findViewById<AppCompatTextView>(R.id.tvBatteryOutPercentage)
        val percentageDifference = view.findViewById<AppCompatTextView>(R.id.tvPercentageDifference)
        val timeDifference = view.findViewById<AppCompatTextView>(R.id.tvTimeDifference)
    }

    override fun getItemCount(): Int {
        return lstHistoryData.size
    }
}
