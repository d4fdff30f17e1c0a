/*
 * Checks the battery details screen against simulated battery broadcasts. The screen is opened
 * either from the main screen's battery card or directly. Each test sends a battery state first,
 * then starts the activity and reads its text views. So the screen must fill itself from the
 * current broadcast at start and refresh on each later one.
 */
package com.symedor.batteryalert

import android.graphics.Color
import android.os.BatteryManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.symedor.batteryalert.activities.BatteryInfoActivity
import com.symedor.batteryalert.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BatteryInfoTest {

    /**
     * Reads a view's text as a plain String so it can be compared with string literals.
     */
    private fun BatteryInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun mainScreenOpensTheBatteryDetails() {
        // Worked values: temperature 287 shows as 28°Celsius, so the tenths are cut off rather
        // than rounded, and 4215 shows as 4.2V. Level 10 gives a red progress tint and progress
        // 10.
        sendBattery(10, charging = true, plugged = BatteryManager.BATTERY_PLUGGED_USB, temperature = 287, voltage = 4215)
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.clBatteryInfo).performClick()
        val info = follow(main, BatteryInfoActivity::class.java)
        assertEquals("10 %", info.text(R.id.tvBatteryPercentage))
        assertEquals(Color.RED, info.findViewById<ProgressBar>(R.id.pbBattery).progressTintList!!.defaultColor)
        assertEquals(10, info.findViewById<ProgressBar>(R.id.pbBattery).progress)
        assertEquals("Charging", info.text(R.id.tvChargingStatus))
        assertEquals("USB", info.text(R.id.tvPowerSource))
        assertEquals("Good", info.text(R.id.tvHealth))
        assertEquals("Li-ion", info.text(R.id.tvTechnology))
        assertEquals("28°Celsius", info.text(R.id.tvTemperature))
        assertEquals("4.2V", info.text(R.id.tvVoltage))
        assertEquals(android.os.Build.ID, info.text(R.id.tvBuildId))
    }

    @Test
    fun healthPowerSourceAndFullIconFollowTheBroadcast() {
        sendBattery(50, charging = true)
        val info = start(BatteryInfoActivity::class.java)
        // With no plugged value passed, the power source reads AC Charger.
        assertEquals("AC Charger", info.text(R.id.tvPowerSource))
        // The same activity instance updates on this second broadcast, without being restarted.
        sendBattery(50, charging = true, plugged = BatteryManager.BATTERY_PLUGGED_WIRELESS, health = BatteryManager.BATTERY_HEALTH_OVERHEAT)
        assertEquals("Wireless", info.text(R.id.tvPowerSource))
        assertEquals("Over Heat", info.text(R.id.tvHealth))
        // Not charging shows No data as the power source. Cold health is reported as Unknown, and
        // level 100 picks the full-battery icon.
        sendBattery(100, charging = false, health = BatteryManager.BATTERY_HEALTH_COLD)
        assertEquals("Discharging", info.text(R.id.tvChargingStatus))
        assertEquals("No data", info.text(R.id.tvPowerSource))
        assertEquals("Unknown", info.text(R.id.tvHealth))
        val icon = info.findViewById<ImageView>(R.id.ivBattery).drawable
        assertEquals(R.drawable.ic_battery_full, shadowOf(icon).createdFromResId)
    }
}
