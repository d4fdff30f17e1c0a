/*
 * Checks the main screen's battery summary. Starting from the launcher must also start
 * ChangeNotificationService and request the notification permission. The remaining-time estimate
 * is driven by moving the stored time of the last level change back with setLevelTimestamp before
 * each new broadcast, and the estimate is then read from tvRemainingTime.
 */
package com.symedor.batteryalert

import android.Manifest
import com.symedor.batteryalert.activities.MainActivity
import com.symedor.batteryalert.services.ChangeNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun remaining(activity: MainActivity) =
        activity.findViewById<android.widget.TextView>(R.id.tvRemainingTime).text.toString()

    @Test
    fun launcherShowsTheBatteryStateAndStartsTheService() {
        // 315 shows as 31°Celsius and 4123 as 4.1V, so both values are cut off, not rounded.
        sendBattery(85, charging = true, temperature = 315, voltage = 4123)
        val main = startFromLauncher() as MainActivity
        fun text(id: Int) = main.findViewById<android.widget.TextView>(id).text.toString()
        assertEquals("85% Charged", text(R.id.tvBatteryLevel))
        assertEquals("31°Celsius", text(R.id.tvTemperature))
        assertEquals("4.1V", text(R.id.tvVoltage))
        assertTrue(text(R.id.tvCapacity).endsWith(" mAh"))
        // No level change has been seen yet, so no estimate is shown.
        assertEquals("", remaining(main))
        assertEquals(ChangeNotificationService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
    }

    /** The app reads the wall clock, so the time of the last level change is set back instead. */
    @Test
    fun remainingTimeFollowsTheLevelChange() {
        sendBattery(80, charging = false)
        val main = start(MainActivity::class.java)
        main.setLevelTimestamp(System.currentTimeMillis() - 60 * 1000L)
        sendBattery(79, charging = false)
        // One level lost in one minute at 79% gives 79 × 1 = 79 minutes, shown as 01 hr 19 mins. A
        // repeat broadcast at the same level falls back to the not_connected text.
        assertEquals("01 hr 19 mins remaining", remaining(main))
        sendBattery(79, charging = false)
        assertEquals(app.getString(R.string.not_connected), remaining(main))
        main.setLevelTimestamp(System.currentTimeMillis() - 15 * 60 * 1000L)
        sendBattery(78, charging = false)
        // 78 levels at 15 minutes each is 1170 minutes, which is 19 hrs 30 mins.
        assertEquals("19 hrs 30 mins remaining", remaining(main))
        main.setLevelTimestamp(System.currentTimeMillis() - 20 * 60 * 1000L)
        sendBattery(77, charging = false)
        assertEquals("01 hr 40 mins remaining", remaining(main)) // 25 h 40 min: the day is dropped
        main.setLevelTimestamp(System.currentTimeMillis() - 60 * 1000L)
        sendBattery(98, charging = true)
        // While charging, the estimate counts the levels left to 100: 2 levels at one minute each
        // gives 2 minutes.
        assertEquals("02 mins until Charged", remaining(main))
        main.setLevelTimestamp(System.currentTimeMillis() - 45 * 1000L)
        sendBattery(99, charging = true)
        assertEquals("01 min until Charged", remaining(main)) // 45 s rounds up
        sendBattery(99, charging = true)
        // A repeat charging broadcast at the same level shows the connected text instead of an
        // estimate.
        assertEquals(app.getString(R.string.connected), remaining(main))
    }
}
