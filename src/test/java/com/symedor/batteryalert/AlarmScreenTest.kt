/*
 * Robolectric tests of the alarm screen: the tone and vibration it starts, that back does not
 * close it, and the two ways it closes, the Stop button and a 15-second timeout, told apart by the
 * ClickStop extra on the CloseScreen broadcast.
 */
package com.symedor.batteryalert

import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.common.module.storage.AppPref
import com.symedor.batteryalert.activities.OpenAlarmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {

    private val players = mutableListOf<Pair<android.media.MediaPlayer, ShadowMediaPlayer>>()

    @Before
    fun setUp() {
        provideMedia()
        // The listener is registered before any activity starts, so each MediaPlayer the alarm
        // creates is recorded.
        ShadowMediaPlayer.setCreateListener { player, shadow -> players.add(player to shadow) }
        // Tone 2 and vibration are stored before the alarm starts, which is what the assertions
        // below expect it to use.
        AppPref.getInstance().setValue("SELECTED_RINGTONE", 2)
        AppPref.getInstance().setValue("VIBRATE_ON_ALARM", true)
    }

    private fun alarm(level: Int) =
        start(OpenAlarmActivity::class.java, Intent(app, OpenAlarmActivity::class.java).putExtra("Percentage", level))

    private fun closeBroadcasts() = shadowOf(app).broadcastIntents.filter { it.action == "CloseScreen" }

    @Test
    fun alarmLoopsTheToneUntilStop() {
        val alarm = alarm(15)
        assertEquals("15% Battery", alarm.findViewById<TextView>(R.id.tvPercentage).text.toString())
        assertEquals(15, alarm.findViewById<ProgressBar>(R.id.progressBar).progress)
        // single fails unless exactly one created player has R.raw.best_alarm as its source, the
        // tone stored as 2.
        val (player, shadow) = players.single { it.second.sourceResId == R.raw.best_alarm }
        assertTrue(player.isLooping)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.state)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        // Back is ignored, and the screen stays open.
        alarm.onBackPressed()
        assertFalse(alarm.isFinishing)
        alarm.findViewById<View>(R.id.btnStop).performClick()
        assertTrue(closeBroadcasts().single().getBooleanExtra("ClickStop", false))
        assertTrue(alarm.isFinishing)
        // Fifteen more seconds pass without a second CloseScreen broadcast, so after Stop the
        // timeout sends nothing.
        idle(Duration.ofSeconds(15))
        assertEquals(1, closeBroadcasts().size)
    }

    @Test
    fun alarmClosesItselfAfterFifteenSeconds() {
        val alarm = alarm(100)
        assertEquals(R.drawable.ic_battery_full, shadowOf(alarm.findViewById<android.widget.ImageView>(R.id.ivBattery).drawable).createdFromResId)
        // The screen is not finished at 14 s but is at 15 s, and the timeout's broadcast carries
        // no ClickStop extra at all.
        idle(Duration.ofSeconds(14))
        assertFalse(alarm.isFinishing)
        idle(Duration.ofSeconds(1))
        assertFalse(closeBroadcasts().single().hasExtra("ClickStop"))
        assertTrue(alarm.isFinishing)
    }
}
