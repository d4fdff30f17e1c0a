package com.symedor.batteryalert.datalayers.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One charging session: plugged in and out, with the battery level at each. */
@Entity(tableName = "ChargingHistory")
data class ChargingHistoryTable(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val plugInTime: Long,
    val plugOutTime: Long,
    val plugInPercentage: Int,
    val plugOutPercentage: Int
)
