package com.symedor.batteryalert

import android.app.Application
import androidx.work.Configuration
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH

/**
 * Hands AppPref the app context, records the screen width for dialogs, and configures WorkManager
 * on demand.
 */
class BatteryAlertApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        AppPref.init(this)
        SCREEN_WIDTH = resources.displayMetrics.widthPixels
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
