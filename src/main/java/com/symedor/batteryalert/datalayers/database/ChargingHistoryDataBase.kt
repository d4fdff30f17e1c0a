/*
 * The Room database holding the ChargingHistory table is built lazily, once per process, and
 * reached through getDataBase.
 */
package com.symedor.batteryalert.datalayers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ChargingHistoryTable::class], version = 1)
abstract class ChargingHistoryDataBase : RoomDatabase() {

    abstract fun chargingHistoryDao(): ChargingHistoryDAO

    companion object {
        /**
         * Volatile plus the second null check inside synchronized means threads racing on first
         * use build one instance and all see it.
         */
        @Volatile
        private var instance: ChargingHistoryDataBase? = null

        /** One database for the process; the screens and the service query it on the main thread. */
        fun getDataBase(context: Context): ChargingHistoryDataBase =
            instance ?: synchronized(this) {
                // Building from applicationContext keeps the database from holding on to an
                // Activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChargingHistoryDataBase::class.java,
                    "charging_history"
                ).allowMainThreadQueries().build().also { instance = it }
            }
    }
}
