/*
 * Covers the charging history: rows written through the DAO, the history screen's list with its
 * delete-all dialog, and the empty state. Each test runs between runDatabaseWorkInline and
 * resetDatabase. freshDatabaseShowsTheEmptyView relies on no rows from other tests still being
 * stored, and historyListsStoredSessionsNewestFirstAndClearsOnConfirm relies on its two rows being
 * the only ones.
 */
package com.symedor.batteryalert

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symedor.batteryalert.activities.BatteryHistoryActivity
import com.symedor.batteryalert.activities.MainActivity
import com.symedor.batteryalert.datalayers.database.ChargingHistoryDataBase
import com.symedor.batteryalert.datalayers.database.ChargingHistoryTable
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /**
     * A getter, so the DAO is fetched through getDataBase on every use rather than held in a
     * field.
     */
    private val dao get() = ChargingHistoryDataBase.getDataBase(app).chargingHistoryDao()

    @Before
    fun setUp() = runDatabaseWorkInline()

    @After
    fun tearDown() = resetDatabase()

    private fun session(inLevel: Int, outLevel: Int, minutes: Int, id: Int = 0): ChargingHistoryTable {
        // All sessions share one fixed start time, so only their end times differ. minutes *
        // 60_000L is Long arithmetic; for example, 90 minutes puts the end 5,400,000 ms after the
        // start.
        val start = 1_700_000_000_000L
        return ChargingHistoryTable(id, start, start + minutes * 60_000L, inLevel, outLevel)
    }

    @Test
    fun historyListsStoredSessionsNewestFirstAndClearsOnConfirm() {
        dao.insertHistoryData(session(20, 80, 90))
        dao.insertHistoryData(session(35, 60, 25))
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.clBatteryHistory).performClick()
        val history = follow(main, BatteryHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rvBatteryCharging)
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out the RecyclerView creates its view holders; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        fun row(position: Int, id: Int) =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
        // Row 0 is the session inserted second (35 to 60), so the list puts the newest first. Both
        // sessions share one start time, so that order cannot come from the start time.
        assertEquals("in at 35%", row(0, R.id.tvBatteryInPercentage))
        assertEquals("out at 60%", row(0, R.id.tvBatteryOutPercentage))
        // The difference is out minus in: 60 - 35 = 25 here, and 80 - 20 = 60 for the older row,
        // whose 90 minutes read as 1 hr 30 min.
        assertEquals("25%", row(0, R.id.tvPercentageDifference))
        assertEquals("Charged for 25 min", row(0, R.id.tvTimeDifference))
        assertEquals("Charged for 1 hr 30 min", row(1, R.id.tvTimeDifference))
        assertEquals("60%", row(1, R.id.tvPercentageDifference))
        assertEquals(dialogs.TimeFormatter.formatTime(1_700_000_000_000L), row(1, R.id.tvBatteryInTime))

        val delete = history.findViewById<View>(R.id.ivDelete)
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        // Answering No leaves both rows stored. Answering Yes deletes them, and idle lets the list
        // and the views update before they are checked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNo).performClick()
        assertEquals(2, dao.getHistoryDataList().size)
        delete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, delete.visibility)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llEmptyView).visibility)
    }

    @Test
    fun freshDatabaseShowsTheEmptyView() {
        val history = start(BatteryHistoryActivity::class.java)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llEmptyView).visibility)
        assertEquals(View.GONE, history.findViewById<View>(R.id.rvBatteryCharging).visibility)
        assertEquals(View.GONE, history.findViewById<View>(R.id.ivDelete).visibility)
        assertEquals("Oops, Sorry No History Available", history.findViewById<TextView>(R.id.tvEmptyMessage).text)
    }

    @Test
    fun daoInsertsIgnoresRepeatsAndDeletes() {
        val seen = mutableListOf<Int>()
        // The observer records the list size on each LiveData delivery; idle lets the first
        // delivery, of the empty table, arrive.
        dao.getHistoryData().observeForever { seen.add(it.size) }
        idle()
        val first = dao.insertHistoryData(session(10, 20, 5))
        val second = dao.insertHistoryData(session(30, 40, 5))
        assertNotEquals(first, second)
        idle()
        assertEquals(2, seen.last())
        // Inserting with an id that already exists returns -1 and leaves the first row, with level
        // 10, in place.
        assertEquals(-1L, dao.insertHistoryData(session(50, 60, 5, id = first.toInt())))
        assertEquals(listOf(10, 30), dao.getHistoryDataList().map { it.plugInPercentage })
        dao.deleteParticularID(first.toInt())
        assertEquals(listOf(second.toInt()), dao.getHistoryDataList().map { it.id })
        dao.deleteAllHistoryData()
        assertEquals(emptyList<ChargingHistoryTable>(), dao.getHistoryDataList())
        // No idle runs between the single delete and the delete-all, so the observer's entries end
        // with the empty list: the sizes seen are 0, 2, 0.
        idle()
        assertEquals(listOf(0, 2, 0), seen)
    }
}
