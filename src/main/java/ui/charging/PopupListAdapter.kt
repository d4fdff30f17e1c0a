/*
 * Supplies the rows of a popup list, with one text row per string in lstName. The row whose index
 * equals selectedPosition gets a highlighted background and text colour. getView inflates a new
 * row on every call and does not use convertView. It casts the context to Activity to get its
 * inflater, so the adapter must be built with an Activity.
 */
package ui.charging

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.symedor.batteryalert.R

class PopupListAdapter(
    private val context: Context,
    private val lstName: ArrayList<String>,
    private val selectedPosition: Int
) : BaseAdapter() {
    override fun getCount(): Int {
        return lstName.size
    }

    override fun getItem(position: Int): String {
        return lstName.get(position)
    }

    /**
     * This returns 0 for every position, so item ids do not tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = (context as Activity).getLayoutInflater()
        val rowView = layoutInflater.inflate(R.layout.item_list_repeat_popup_window, parent, false)
        val tvNone =
            rowView.findViewById<AppCompatTextView>(R.id.tvNone)
        val llbg = rowView.findViewById<LinearLayout>(R.id.llbg)
        tvNone.text = lstName.get(position)
        // A selectedPosition outside 0 until getCount() highlights no row.
        if (selectedPosition == position) {
            // The background depends on where the row sits: 0 takes the top-shaped drawable, 1 and
            // 2 take a plain colour, and 3 takes the bottom-shaped drawable. A selected row at
            // index 4 or higher changes only its text colour.
            when (position) {
                0 -> {// Top item
                    llbg.setBackgroundResource(R.drawable.drawable_popupwindow_top_bg)
                }

                1,2 -> {// Middle item
                    llbg.setBackgroundResource(R.color.popupWindow_selected_item_bg)
                }

                3 -> { // Bottom item
                    llbg.setBackgroundResource(R.drawable.drawable_popupwindow_bottom_bg)
                }
            }
            tvNone.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.popupWindow_selected_item_tv_color
                )
            )
        }
        return rowView
    }
}
