/*
 * Lists stored charging sessions with the last returned row at the top, and lets the user delete
 * them all after confirming. onCreate inflates the binding and calls init. init wires the toolbar
 * and clicks, opens the database, starts observing the history query, then builds the adapter.
 * historyList is shared: the observer refills it in place and hands it to the adapter, which was
 * built on the same list instance.
 */
package com.symedor.batteryalert.activities

import ui.charging.ChargingHistoryAdapter
import android.os.Bundle
import android.view.View
import base.BaseActivity
import callbacks.AlarmSoundCallback
import com.symedor.batteryalert.R
import com.symedor.batteryalert.datalayers.database.ChargingHistoryDataBase
import com.symedor.batteryalert.datalayers.database.ChargingHistoryTable
import app.batteryalert.binding.ActivityBatteryHistoryBinding
import dialogs.ActivityUtils
import dialogs.showDeleteDialog

class BatteryHistoryActivity : BaseActivity(), View.OnClickListener, AlarmSoundCallback {

    /**
     * Single list instance read by the adapter and rewritten by the observer in loadHistory.
     */
    private val historyList = ArrayList<ChargingHistoryTable>(20)
    private lateinit var dataBase: ChargingHistoryDataBase
    private lateinit var binding: ActivityBatteryHistoryBinding
    private lateinit var chargingHistoryAdapter: ChargingHistoryAdapter

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.resetTransition(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivEnd -> onBackPressed()
            R.id.ivDelete -> confirmClear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatteryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onComplete() {

    }

    override fun getTitleResId(): Int? = null

    // region Private Functions
    private fun init() {
        ActivityUtils.hideStatusBar(this)
        ActivityUtils.applyToolbarInsets(this, binding.rlAds.adContainer)
        setUpToolbar()
        setClickListeners()
        // Must be assigned before loadHistory, which queries through it.
        dataBase = ChargingHistoryDataBase.getDataBase(this)
        // observe(this) ties delivery to this activity's lifecycle, so callbacks arrive once it is
        // started, after setupRecyclerView below has created the adapter.
        loadHistory()
        setupRecyclerView()
    }

    private fun setUpToolbar() {
        binding.tbMain.tvToolbarTitle.text = getString(R.string.plugging_history)
        binding.tbMain.ivEnd.visibility = View.VISIBLE
        binding.tbMain.ivEnd.setImageResource(R.drawable.ic_back)
    }

    private fun setClickListeners() {
        binding.tbMain.ivEnd.setOnClickListener(this)
        binding.tbMain.ivDelete.setOnClickListener(this)
    }

    private fun clearHistory() {
        // The query observed in loadHistory may report the now-empty table, which would refill the
        // list.
        dataBase.chargingHistoryDao().deleteAllHistoryData()
        chargingHistoryAdapter.updateHistory(historyList)
        // Hides the delete icon so a second clear cannot be started on an empty list.
        binding.tbMain.ivDelete.visibility = View.GONE
    }

    private fun loadHistory()
    {
        dataBase.chargingHistoryDao().getHistoryData().observe(this) { rows ->
            historyList.clear()
            for (row in rows) {
                // Builds a fresh row with id 0 that keeps only the plug-in/out times and
                // percentages.
                historyList.add(ChargingHistoryTable(0, row.plugInTime, row.plugOutTime, row.plugInPercentage, row.plugOutPercentage))
                // Runs only when at least one row arrives, so an empty result leaves the icon's
                // visibility unchanged.
                binding.tbMain.ivDelete.visibility = View.VISIBLE
            }
            // Reverses the query order: rows A, B, C are shown as C, B, A.
            historyList.reverse()
            chargingHistoryAdapter.updateHistory(historyList)
        }
    }

    override fun getCompleteListener() = this

    private fun confirmClear() {
        // clearHistory runs only from the dialog's confirm callback.
        showDeleteDialog(this) {
            clearHistory()
        }
    }

    private fun setupRecyclerView() {
        binding.rvBatteryCharging.setEmptyView(binding.llEmptyView.llEmptyViewMain)
        binding.rvBatteryCharging.setEmptyData(
            "Oops, Sorry No History Available",
            R.drawable.img_empty_box,
            false
        )
        // Receives historyList itself, so later updateHistory calls refer to the same data.
        chargingHistoryAdapter = ChargingHistoryAdapter(this, historyList)
        binding.rvBatteryCharging.setAdapter(chargingHistoryAdapter)
    }
    // endregion

}
