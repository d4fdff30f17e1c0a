/*
 * Switches between itself and a separate empty view. The adapter observer, setEmptyView,
 * setEmptyData and setAdapter all end in updateEmptyView, which reads the row count and the
 * loading flag to choose which one is visible.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symedor.batteryalert.R

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no rows.
 */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Null until setEmptyView; while null only the list's own visibility changes.
     */
    private var emptyView: View? = null
    private var isLoading = false

    /**
     * Only changes to the row count reach here; moves and in-place updates leave the current
     * state.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        updateEmptyView()
    }

    /** While [isLoading] the empty view stays hidden, so it does not flash before the rows come. */
    fun setEmptyData(message: String, imageRes: Int, isLoading: Boolean) {
        emptyView?.findViewById<TextView>(R.id.tvEmptyMessage)?.text = message
        emptyView?.findViewById<ImageView>(R.id.ivEmptyImage)?.setImageResource(imageRes)
        this.isLoading = isLoading
        updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistered before super.setAdapter replaces this.adapter, since afterwards the old
        // adapter can no longer be reached.
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // A null adapter counts as zero rows. Example: 0 rows with isLoading false shows the empty
        // view and hides the list; the same 0 rows while loading keep the list visible.
        val empty = !isLoading && (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        visibility = if (empty) View.GONE else View.VISIBLE
    }
}
