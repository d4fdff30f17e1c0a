/*
 * Shows a full-screen battery alarm. On create it wakes the screen, starts a looping sound chosen
 * by a stored ringtone index, and shows the "Percentage" extra as text, icon and progress; it can
 * also vibrate. It closes either when the stop button is pressed or through autoDismiss 15 seconds
 * later. Both paths send a "CloseScreen" broadcast, and only the stop path adds ClickStop true.
 * The stopClicked flag keeps the timed dismissal from acting after a manual stop, back presses are
 * ignored, and pausing or destroying the screen silences sound and vibration.
 */
package com.symedor.batteryalert.activities

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import databinding.ActivityOpenAlarmBinding
import callbacks.AlarmSoundCallback
import com.common.module.storage.AppPref
import com.symedor.batteryalert.R
import com.symedor.batteryalert.services.ChangeNotificationService
import base.BaseActivity

class OpenAlarmActivity : BaseActivity(), AlarmSoundCallback {

    private var vibrator: Vibrator? = null
    /**
     * Starts as a bare player and is replaced by MediaPlayer.create only when the stored index is
     * 0 through 4.
     */
    private var mediaPlayer = MediaPlayer()

    override fun getTitleResId(): Int? = null
    override fun getCompleteListener(): AlarmSoundCallback = this
    private lateinit var binding: ActivityOpenAlarmBinding

    /**
     * Set only by the stop button and read by autoDismiss, so the delayed callback does nothing
     * after a manual stop.
     */
    private var stopClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Acquire Wake Lock to turn on screen
        acquireWakeLock()

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?


        when (AppPref.getInstance().sharedPreferences.getInt("SELECTED_RINGTONE", 0)) {
            0 -> {
                // Start playing the alarm sound
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.alarm_clock_old)
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
            1 -> {
                // Start playing the alarm sound
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.battery_critical)
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
            2 -> {
                // Start playing the alarm sound
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.best_alarm)
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
            3 -> {
                // Start playing the alarm sound
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.espn)
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
            4 -> {
                // Start playing the alarm sound
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.iphone_alarm)
                mediaPlayer.isLooping = true
                mediaPlayer.start()
            }
        }

        // A missing extra gives 0. Only exactly 100 shows the full-battery icon, so 99 still shows
        // the background icon.
        val percentage = getIntent().getIntExtra("Percentage", 0)
        binding.tvPercentage.text = percentage.toString() + "% Battery"
        if (percentage == 100) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_full);
        } else {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_bg);
        }
        binding.progressBar.progress = percentage

        val pattern = longArrayOf(0, 400, 600, 400, 600, 400, 600, 400, 600, 400) // Off-On-Off-On...

        val isVibrateOnAlarm =
            AppPref.getInstance().sharedPreferences.getBoolean("VIBRATE_ON_ALARM", false)

        if (isVibrateOnAlarm) {
            // On API 26 and up, a single 15000 ms vibration lines up with the 15000 ms
            // auto-dismiss delay. Older versions repeat the pattern from index 0 until cancel is
            // called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(15000, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(pattern, 0)
            }
        }

        // This callback is not removed when the screen is destroyed, so it can still run after
        // onDestroy.
        Handler(Looper.getMainLooper()).postDelayed({
            autoDismiss()
        }, 15000)

        binding.btnStop.setOnClickListener {
            onStopClicked(it)
        }
    }

    private fun autoDismiss() {
        if (!stopClicked) {
            // onDestroy has released the player of a screen that is already gone.
            if (!isDestroyed) mediaPlayer.stop()
            // Stop vibration
            vibrator?.cancel()
            sendBroadcast(Intent("CloseScreen"))
            // Finish the activity
            finishAndRemoveTask()
        }
    }

    private fun onStopClicked(view: View) {
        mediaPlayer.stop()
        stopClicked = true
        // Stop vibration
        vibrator?.cancel()
        ChangeNotificationService().levelReached = false
        // ClickStop true lets CloseScreen receivers tell a user stop apart from the timed close,
        // which sends the same action without the extra.
        sendBroadcast(Intent("CloseScreen").putExtra("ClickStop", true))
        finishAndRemoveTask()
    }

    private fun acquireWakeLock() {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
        // ON_AFTER_RELEASE keeps the screen lit briefly after the one-second timeout releases the
        // lock.
        val flags =
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE
        val wakeLock = powerManager.newWakeLock(flags, "appname::WakeLock")
        wakeLock.acquire(1000)
    }

    override fun onBackPressed() {
        // Back button is ignored on this screen
    }

    /**
     * Left empty: this screen is its own completion listener but takes no action on completion.
     */
    override fun onComplete() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop sound and vibration if the activity is destroyed
        mediaPlayer.stop()
        mediaPlayer.release()
        // Stop vibration
        vibrator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Stop sound and vibration if the activity is paused
        mediaPlayer.stop()
        // Stop vibration
        vibrator?.cancel()
    }

    override fun onResume() {
        // The flag is cleared before BaseActivity's own onResume runs.
        BaseActivity.setResumeFlag(false)
        super.onResume()
    }

}
