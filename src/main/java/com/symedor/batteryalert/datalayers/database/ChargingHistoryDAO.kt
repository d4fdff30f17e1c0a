/*
 * Room queries for the ChargingHistory table: insert a row, delete one or all, and read every row,
 * either observed or at once.
 */
package com.symedor.batteryalert.datalayers.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChargingHistoryDAO {

    /**
     * A row whose id already exists is skipped and the call returns -1; an id of 0 gets a newly
     * generated id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertHistoryData(table: ChargingHistoryTable): Long

    @Query("DELETE FROM ChargingHistory")
    fun deleteAllHistoryData()

    @Query("DELETE FROM ChargingHistory WHERE id = :id")
    fun deleteParticularID(id: Int)

    @Query("SELECT * FROM ChargingHistory")
    fun getHistoryData(): LiveData<List<ChargingHistoryTable>>

    @Query("SELECT * FROM ChargingHistory")
    fun getHistoryDataList(): List<ChargingHistoryTable>
}
