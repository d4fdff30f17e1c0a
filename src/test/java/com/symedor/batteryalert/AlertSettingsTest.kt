/*
 * Robolectric tests of the battery alert settings screen. Each control is used as a user would use
 * it, then the value in AppPref's SharedPreferences and the text on a freshly started instance are
 * checked, showing the setting was stored and is read back. The first test also goes through the
 * overlay-permission request that MainActivity makes before it opens the screen.
 */
package com.symedor.batteryalert

import android.app.Activity
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.common.module.storage.AppPref
import com.symedor.batteryalert.activities.BatteryAlertActivity
import com.symedor.batteryalert.activities.MainActivity
import com.symedor.batteryalert.services.ChangeNotificationService
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AlertSettingsTest {

    /**
     * This is a getter, so each use asks AppPref for its current instance.
     */
    private val prefs get() = AppPref.getInstance().sharedPreferences

    private fun BatteryAlertActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun switchesAreSavedAndShownAgain() {
        val main = start(MainActivity::class.java)
        // The card first shows a dialog, and its Allow button asks for the overlay permission
        // through an activity-for-result.
        main.findViewById<View>(R.id.clBatteryAlert).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAllow).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        // The permission is granted before the result is delivered, so MainActivity sees it and
        // goes on to BatteryAlertActivity.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        val alert = follow(main, BatteryAlertActivity::class.java)
        val switches = mapOf(
            R.id.swFullCharge to "FULL_CHARGER_ALARM", R.id.swLowChange to "LOW_CHARGER_ALARM",
            R.id.swSilentMode to "SILENT_MODE_ALARM", R.id.swVibrateOnAlarm to "VIBRATE_ON_ALARM",
            R.id.swNoAlarm to "NO_ALARM", R.id.swAlertService to "ALERT_SERVICES"
        )
        // Clears the services started so far, so the check below sees only what the switch clicks
        // start.
        shadowOf(app).clearStartedServices()
        // One click each turns every switch on, so each must start off in a fresh app.
        switches.keys.forEach { alert.findViewById<SwitchCompat>(it).performClick() }
        switches.values.forEach { assertTrue(it, prefs.getBoolean(it, false)) }
        // The first service started by the clicks is ChangeNotificationService.
        assertEquals(ChangeNotificationService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        val reopened = start(BatteryAlertActivity::class.java)
        switches.keys.forEach { assertTrue(reopened.findViewById<SwitchCompat>(it).isChecked) }
        reopened.findViewById<SwitchCompat>(R.id.swNoAlarm).performClick()
        // Because the default is true, this passes only if false was actually written.
        assertFalse(prefs.getBoolean("NO_ALARM", true))
        assertTrue(reopened.text(R.id.tvFullChargerAlarm).startsWith("Full charge alarm"))
    }

    @Test
    fun notifyLevelSlidersSaveTheLevelAndItsLabel() {
        val alert = start(BatteryAlertActivity::class.java)
        // With nothing saved, the charging label reads Do Not Notify.
        assertEquals("Do Not Notify", alert.text(R.id.tvShowSeekBarPercentageCharging))
        alert.findViewById<View>(R.id.tvNotifyLevel).performClick()
        idle()
        val slider = alert.findViewById<IndicatorSeekBar>(R.id.sbCharging)
        assertEquals(View.VISIBLE, slider.visibility)
        // Opening the sliders shows them and turns the arrow by 180 degrees; a second tap further
        // down hides them.
        assertEquals(180f, alert.findViewById<View>(R.id.ivShowNotifyProgress).rotation)

        drag(slider, 80)
        assertEquals("80%", alert.text(R.id.tvShowSeekBarPercentageCharging))
        assertEquals(80, prefs.getInt("CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING", 0))
        assertEquals("80%", prefs.getString("BATTERY_PERCENTAGE_WITH_CHARGING_TEXT", null))
        drag(alert.findViewById(R.id.sbNotCharging), 0)
        assertEquals("Do Not Notify", prefs.getString("BATTERY_PERCENTAGE_WITHOUT_CHARGING_TEXT", null))
        // The default of -1 shows that 0 was stored rather than absent; level 0 is saved with the
        // Do Not Notify label.
        assertEquals(0, prefs.getInt("CURRENT_BATTERY_PERCENTAGE_WITHOUT_CHARGING", -1))

        // A new instance sets the slider from the stored 80.
        assertEquals(80, start(BatteryAlertActivity::class.java).findViewById<IndicatorSeekBar>(R.id.sbCharging).progress)
        alert.findViewById<View>(R.id.tvNotifyLevel).performClick()
        assertEquals(View.GONE, slider.visibility)
    }

    /** A user's drag: touch the slider, move the thumb to [percent] and let go. */
    private fun drag(slider: IndicatorSeekBar, percent: Int) {
        // The drag starts at the end away from the target so the thumb really moves: for 80% it
        // starts at x = 0, for 0% at the right edge.
        val from = if (percent > 50) 0f else slider.width.toFloat()
        // The target x lies inside the padding: with width 1000 and 20 px padding on each side,
        // 80% gives 20 + 960 * 0.8 = 788.
        val to = slider.paddingLeft + (slider.width - slider.paddingLeft - slider.paddingRight) * percent / 100f
        val time = SystemClock.uptimeMillis()
        // Down at the start, then move and up at the target, all at mid-height and with one
        // timestamp.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, slider.height / 2f, 0))
        }
    }

    @Test
    fun repeatAndDelayPopupsSaveTheTappedChoice() {
        val alert = start(BatteryAlertActivity::class.java)
        // Opens a row's popup list, lays out its items so getChildAt finds them, and clicks the
        // item at index.
        fun choose(rowId: Int, index: Int): ListView {
            alert.findViewById<View>(rowId).performClick()
            val list = shadowOf(app).latestPopupWindow.contentView as ListView
            shadowOf(list).populateItems()
            list.performItemClick(list.getChildAt(index), index, 0)
            return list
        }
        choose(R.id.clRepeatPopupWindow, 2)
        assertEquals(2, prefs.getInt("ALARM_REPEAT_COUNT", 0))
        // Repeat index 2 is stored as 2 and shown as "2 time".
        assertEquals("2 time", alert.text(R.id.tvRepeat))
        choose(R.id.clDelayPopupWindow, 2)
        assertEquals(2, prefs.getInt("ALARM_DELAY_TIME", 0))

        val reopened = start(BatteryAlertActivity::class.java)
        assertEquals("2 time", reopened.text(R.id.tvRepeat))
        // Delay index 2 is stored as 2 but shown as "5 minute", so the label is not the stored
        // number itself.
        assertEquals("5 minute", reopened.text(R.id.tvDelayPopup))
        val list = choose(R.id.clRepeatPopupWindow, 1)
        // The repeat popup offers four choices.
        assertEquals(4, list.adapter.count)
    }

    @Test
    fun toneDialogPreviewsTheTappedToneAndSavesItOnOk() {
        provideMedia()
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        val alert = start(BatteryAlertActivity::class.java)
        alert.findViewById<View>(R.id.tvSelectTone).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rbRingtone3).performClick()
        // Tapping a tone creates exactly one player, for R.raw.espn.
        assertEquals(listOf(R.raw.espn), players.map { it.sourceResId })
        dialog.findViewById<View>(R.id.btOk).performClick()
        // OK stores the third button as 3 and closes the dialog.
        assertEquals(3, prefs.getInt("SELECTED_RINGTONE", 0))
        assertFalse(dialog.isShowing)

        alert.findViewById<View>(R.id.tvSelectTone).performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.RadioButton>(R.id.rbRingtone3).isChecked)
        dialog.findViewById<View>(R.id.rbRingtone1).performClick()
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
        // Back closes the dialog without saving the newly tapped tone.
        assertEquals(3, prefs.getInt("SELECTED_RINGTONE", 0))
    }
}
