/*
 * Drives ChangeNotificationService with battery broadcasts and checks three things: its foreground
 * notification text, the alarm screen it opens, and the charging sessions it saves. Whether the
 * alarm opens depends on preference keys written through AppPref before each broadcast, and on the
 * ringer mode. The keys are ALERT_SERVICES, the low and full charger alarms, NO_ALARM,
 * SILENT_MODE_ALARM and the repeat settings. alarmLevel reads and consumes the next started
 * activity, so each check sees only what opened since the previous one. closeAlarm sends the
 * CloseScreen broadcast.
 */
package com.symedor.batteryalert

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.BatteryManager
import com.common.module.storage.AppPref
import com.symedor.batteryalert.activities.OpenAlarmActivity
import com.symedor.batteryalert.activities.SplashActivity
import com.symedor.batteryalert.datalayers.database.ChargingHistoryDataBase
import com.symedor.batteryalert.datalayers.database.ChargingHistoryTable
import com.symedor.batteryalert.services.ChangeNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StatusServiceTest {

    /**
     * Getters, so the preferences and the DAO are fetched again on each use.
     */
    private val pref get() = AppPref.getInstance()
    private val dao get() = ChargingHistoryDataBase.getDataBase(app).chargingHistoryDao()

    @Before
    fun setUp() = runDatabaseWorkInline()

    @After
    fun tearDown() = resetDatabase()

    /**
     * Creates the service and runs onStartCommand once, returning the instance so its foreground
     * state can be read.
     */
    private fun startService() =
        Robolectric.buildService(ChangeNotificationService::class.java).create().startCommand(0, 1).get()

    private fun notificationText(): String {
        val manager = app.getSystemService(NotificationManager::class.java)
        // Id 100 is the notification the service shows in the foreground, as the first test
        // confirms.
        return shadowOf(manager).getNotification(100).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    /** The level of the alarm screen that was opened since the last call, or null. */
    private fun alarmLevel(): Int? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(OpenAlarmActivity::class.java.name, intent.component?.className)
        // A missing Percentage extra yields -1, which matches no expected level.
        return intent.getIntExtra("Percentage", -1)
    }

    private fun closeAlarm(clickStop: Boolean) {
        // ClickStop is added only when the alarm is stopped by its button; idle lets the broadcast
        // be handled before the next step.
        app.sendBroadcast(Intent("CloseScreen").apply { if (clickStop) putExtra("ClickStop", true) })
        idle()
    }

    @Test
    fun notificationFollowsTheLevelAndOpensTheApp() {
        val service = startService()
        // Before any battery broadcast, the level reads 0%.
        assertEquals("Battery level :0%", notificationText())
        assertEquals(100, shadowOf(service).lastForegroundNotificationId)
        sendBattery(50, charging = false)
        assertEquals("Battery level :50%", notificationText())
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(100).contentIntent)
        assertEquals(SplashActivity::class.java.name, tap.savedIntent.component?.className)
        // With alerts and the low alarm on, 15% changes the text and opens the alarm at that
        // level.
        pref.setValue("ALERT_SERVICES", true)
        pref.setValue("LOW_CHARGER_ALARM", true)
        sendBattery(15, charging = false)
        assertEquals("Battery level is 15% Please Connect Charger", notificationText())
        assertEquals(15, alarmLevel())
    }

    @Test
    fun alarmOpensOnlyAsTheSettingsAllow() {
        startService()
        pref.setValue("LOW_CHARGER_ALARM", true)
        pref.setValue("FULL_CHARGER_ALARM", true)
        sendBattery(15, charging = false)
        // Nothing opens while ALERT_SERVICES is off, nor later while NO_ALARM is on.
        assertNull("alert service off", alarmLevel())
        pref.setValue("ALERT_SERVICES", true)
        pref.setValue("NO_ALARM", true)
        sendBattery(14, charging = false)
        assertNull("no alarm", alarmLevel())
        pref.setValue("NO_ALARM", false)
        sendBattery(13, charging = false)
        assertEquals(13, alarmLevel())
        sendBattery(13, charging = false)
        // A repeat broadcast at a level that already raised the alarm opens nothing.
        assertNull("already shown", alarmLevel())
        closeAlarm(clickStop = true)

        // After an alarm, the service takes a new level from the broadcast after the first one.
        sendBattery(100, charging = true)
        sendBattery(100, charging = true)
        assertEquals("Battery full Please disconnect Charger", notificationText())
        assertEquals(100, alarmLevel())
        closeAlarm(clickStop = true)
        // Storing 80 as CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING raises an alarm when charging
        // reaches 80. At 80 while discharging, none opens.
        pref.setValue("CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING", 80)
        sendBattery(80, charging = true)
        sendBattery(80, charging = true)
        assertEquals(80, alarmLevel())
        closeAlarm(clickStop = true)
        sendBattery(81, charging = false)
        sendBattery(80, charging = false)
        assertNull("the charging level only", alarmLevel())

        val audio = app.getSystemService(AudioManager::class.java)
        // In silent ringer mode, no alarm opens until SILENT_MODE_ALARM is set. Because none
        // opened at 12, a single broadcast at 11 is enough once the ringer is normal again.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        sendBattery(12, charging = false)
        sendBattery(12, charging = false)
        assertNull("silent mode", alarmLevel())
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        sendBattery(11, charging = false)
        assertEquals("ringing again", 11, alarmLevel())
        closeAlarm(clickStop = true)
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        pref.setValue("SILENT_MODE_ALARM", true)
        sendBattery(10, charging = false)
        sendBattery(10, charging = false)
        assertEquals(10, alarmLevel())
        // Closing without ClickStop still lets the next level, 9, open the alarm.
        closeAlarm(clickStop = false)
        sendBattery(9, charging = false)
        sendBattery(9, charging = false)
        assertEquals("an unanswered alarm blocks no later level", 9, alarmLevel())
    }

    @Test
    fun closedAlarmRepeatsAfterTheChosenDelay() {
        startService()
        pref.setValue("ALERT_SERVICES", true)
        pref.setValue("LOW_CHARGER_ALARM", true)
        // One repeat with the delay setting at 1: the alarm returns 120 s after closing, not at
        // 119 s, and not again in the next ten minutes.
        pref.setValue("ALARM_REPEAT_COUNT", 1)
        pref.setValue("ALARM_DELAY_TIME", 1)
        sendBattery(15, charging = false)
        assertEquals(15, alarmLevel())
        closeAlarm(clickStop = false)
        idle(Duration.ofSeconds(119))
        assertNull(alarmLevel())
        idle(Duration.ofSeconds(1))
        assertEquals(15, alarmLevel())
        idle(Duration.ofMinutes(10))
        assertNull("one repeat only", alarmLevel())
        sendBattery(14, charging = false)
        sendBattery(14, charging = false)
        assertEquals("a later level opens it again", 14, alarmLevel())
    }

    @Test
    fun eachChargingSessionIsSavedAndTwentyAreKept() {
        startService()
        sendBattery(40, charging = true)
        // Charging at 40 then discharging at 70 saves one session with those levels. Its in time
        // is positive and not after its out time.
        sendBattery(70, charging = false)
        val saved = dao.getHistoryDataList().single()
        assertEquals(listOf(40, 70), listOf(saved.plugInPercentage, saved.plugOutPercentage))
        assertTrue(saved.plugInTime in 1..saved.plugOutTime)

        dao.deleteAllHistoryData()
        // Fills the table to 20 rows with plug-in levels 0 to 19.
        repeat(20) { dao.insertHistoryData(ChargingHistoryTable(0, 1L, 2L, it, it + 1)) }
        sendBattery(30, charging = true)
        sendBattery(35, charging = true)
        // The saved session keeps the level where charging began (30), not the later 35.
        sendBattery(50, charging = false, plugged = BatteryManager.BATTERY_PLUGGED_AC)
        val rows = dao.getHistoryDataList()
        assertEquals(20, rows.size)
        // There are still 20 rows after the new session: the oldest, with level 0, was removed, so
        // level 1 is now first.
        assertEquals(1, rows.first().plugInPercentage)
        assertEquals(listOf(30, 50), listOf(rows.last().plugInPercentage, rows.last().plugOutPercentage))
    }
}
