/*
 * Shows and saves battery-alarm settings in the app's shared preferences, and starts
 * ChangeNotificationService when alerts are enabled. onCreate starts the service if the saved flag
 * asks for it. init then loads every control from the preferences before attaching listeners, and
 * each listener writes any later change back under the same key. The repeat and delay pickers are
 * reusable popup lists that store the chosen row index. init turns that index back into a label on
 * the next launch. The activity is also the AlarmSoundCallback, owning one MediaPlayer that is
 * replaced on each preview and released in onDestroy.
 */
package com.symedor.batteryalert.activities

import app.batteryalert.binding.ActivityBatteryAlertBinding
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import callbacks.AlarmSoundCallback
import listeners.OnCompleteListener
import com.common.module.storage.AppPref
import com.symedor.batteryalert.R
import com.symedor.batteryalert.services.ChangeNotificationService
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import dialogs.ActivityUtils
import dialogs.AppStoreLauncher
import dialogs.showRingToneDialog
import java.util.ArrayList
import base.BaseActivity
import ui.charging.PopupListAdapter

class BatteryAlertActivity : BaseActivity(), View.OnClickListener, AlarmSoundCallback,
    OnCompleteListener {
    /**
     * Created on first use in showRepeatPopup and then reused; only its content list is rebuilt on
     * each open.
     */
    private var repeatPopup: PopupWindow? = null
    /**
     * The one preview player. playAlarmSound releases it before making a new one, so at most one
     * sound plays at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Same lazy, reused pattern as repeatPopup, for the delay picker.
     */
    private var delayPopup: PopupWindow? = null
    /**
     * Set first thing in onCreate. Every other method reads views through it, so none may run
     * before setContentView.
     */
    private lateinit var binding: ActivityBatteryAlertBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBatteryAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Starts the service only when the user has alerts on and it is not already running, so
        // reopening the screen does not start it twice.
        if (AppPref.getInstance().sharedPreferences.getBoolean(
                "ALERT_SERVICES",
                false
            ) && !AppStoreLauncher.isServiceRunning(
                this,
                ChangeNotificationService::class.java
            )
        ) {
            val changeNotificationService =
                Intent(this, ChangeNotificationService::class.java)
            // From API 26 (O) on, a service started from here must use startForegroundService.
            // Older releases have no such call, so they use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(changeNotificationService)
            } else {
                startService(changeNotificationService)
            }
        }
        // Runs after setContentView, since init reads and wires views from binding.
        init()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.onBackPressed(this)
    }


    override fun getTitleResId(): Int? = null

    private fun init() {
        ActivityUtils.initialize(this)
        ActivityUtils.bindContainer(this, binding.rlAds.adContainer)
        setUpToolbar()
        setUpClickListeners()
        // The saved percentages are ints, and IndicatorSeekBar takes a Float. An unset key gives
        // 0, which the seek listeners show as "do not notify".
        binding.sbCharging.setProgress(
            AppPref.getInstance().sharedPreferences.getInt(
                "CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING",
                0
            ).toFloat()
        )
        binding.sbNotCharging.setProgress(
            AppPref.getInstance().sharedPreferences.getInt(
                "CURRENT_BATTERY_PERCENTAGE_WITHOUT_CHARGING",
                0
            ).toFloat()
        )
        // Labels are restored from the text saved on the last drag, not rebuilt from the progress.
        // If nothing was saved, the fallback string is shown.
        binding.tvShowSeekBarPercentageNoCharging.text =
            AppPref.getInstance().sharedPreferences.getString(
                "BATTERY_PERCENTAGE_WITHOUT_CHARGING_TEXT",
                "Do Not Notify"
            )

        binding.tvShowSeekBarPercentageCharging.text =
            AppPref.getInstance().sharedPreferences.getString(
                "BATTERY_PERCENTAGE_WITH_CHARGING_TEXT",
                "Do Not Notify"
            )
        // Each switch gets its saved state before its listener is attached. Setting isChecked here
        // therefore fires no callback and does not write the value straight back.
        binding.swFullCharge.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("FULL_CHARGER_ALARM", false)
        setUpFullChargerSwitch()
        binding.swLowChange.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("LOW_CHARGER_ALARM", false)
        setUpLowChargerSwitch()
        binding.swSilentMode.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("SILENT_MODE_ALARM", false);
        setUpSilentModeSwitch();
        binding.swVibrateOnAlarm.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("VIBRATE_ON_ALARM", false);
        setUpVibrateSwitch();
        binding.swNoAlarm.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("NO_ALARM", false)
        setUpNoAlarmSwitch()
        binding.swAlertService.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("ALERT_SERVICES", false)
        setUpAlertServicesSwitch()
        // the number is how many leading characters form the title part of the text
        binding.tvFullChargerAlarm.text = AppStoreLauncher.getSpannableText(
            this,
            "Full charge alarm \nAlarm will alert you on reaching 100%", 17
        )
        // "low charge alarm" is 16 characters, so the title span ends just before the trailing
        // space and line break.
        binding.tvLowChargerAlarm.text = AppStoreLauncher.getSpannableText(
            this,
            "low charge alarm \nAlarm will alert you on reaching 15%", 16
        )
        binding.tvSilentMode.text = AppStoreLauncher.getSpannableText(
            this,
            "Silent Mode \nAlarm on silent mode", 11
        )
        binding.tvVibration.text = AppStoreLauncher.getSpannableText(
            this,
            "Vibration \nDevice will vibrate while alarm goes on", 9
        )
        binding.tvDelay.text = AppStoreLauncher.getSpannableText(
            this,
            "Delay \nAlarm will alert after the delay time you choose", 6
        )
        // The stored value is a row index from showRepeatPopup's list (0 to 3). Any other value
        // sets no text, so the layout's default label stays.
        when (AppPref.getInstance().sharedPreferences.getInt("ALARM_REPEAT_COUNT", 0)) {
            0 -> binding.tvRepeat.text =
                getString(R.string.none)

            1 -> binding.tvRepeat.text =
                getString(R.string.time_1)

            2 -> binding.tvRepeat.text =
                getString(R.string.time_2)

            3 -> binding.tvRepeat.text =
                getString(R.string.time_3)
        }
        // Same index scheme as the repeat count, filled by showDelayPopup. For example, a stored 2
        // shows R.string.minute_5.
        when (AppPref.getInstance().sharedPreferences.getInt("ALARM_DELAY_TIME", 0)) {
            0 -> binding.tvDelayPopup.text =
                getString(R.string.none)

            1 -> binding.tvDelayPopup.text =
                getString(R.string.minute_2)

            2 -> binding.tvDelayPopup.text =
                getString(R.string.minute_5)

            3 -> binding.tvDelayPopup.text =
                getString(R.string.minute_10)
        }
    }

    /**
     * All five views share onClick, which tells them apart by id.
     */
    private fun setUpClickListeners() {
        binding.tbMain.ivEnd.setOnClickListener(this)
        binding.tvSelectTone.setOnClickListener(this)
        binding.clRepeatPopupWindow.setOnClickListener(this)
        binding.clDelayPopupWindow.setOnClickListener(this)
        binding.tvNotifyLevel.setOnClickListener(this)
    }

    private fun setUpAlertServicesSwitch() {
        // When turned on, the service is stopped and then started again, so it restarts even if it
        // was already running. When turned off, this listener only saves the flag.
        binding.swAlertService.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("ALERT_SERVICES", open)

            val changeNotificationService = Intent(this, ChangeNotificationService::class.java)
            if (open) {
                stopService(changeNotificationService)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(changeNotificationService)
                } else {
                    startService(changeNotificationService)
                }
            }
        }
    }

    private fun setUpNoAlarmSwitch() {
        binding.swNoAlarm.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("NO_ALARM", open)
        }
    }

    private fun setUpVibrateSwitch() {
        binding.swVibrateOnAlarm.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("VIBRATE_ON_ALARM", open)
        }
    }

    private fun setUpSilentModeSwitch() {
        binding.swSilentMode.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("SILENT_MODE_ALARM", open)
        }
    }

    private fun setUpLowChargerSwitch() {
        binding.swLowChange.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("LOW_CHARGER_ALARM", open)
        }
    }

    private fun setUpFullChargerSwitch() {
        binding.swFullCharge.setOnCheckedChangeListener { compoundButton, open ->
            AppPref.getInstance().setValue("FULL_CHARGER_ALARM", open)
        }
    }


    private fun setUpToolbar() {
        binding.tbMain.tvToolbarTitle.text = getString(R.string.battery_alert)
        binding.tbMain.ivEnd.visibility = View.VISIBLE
        binding.tbMain.ivEnd.setImageResource(R.drawable.ic_back)
    }

    override fun onComplete() {
        //do nothing

    }


    /**
     * Any earlier preview is stopped and released first, so changing the choice never leaves two
     * players open.
     */
    override fun playAlarmSound(mode: Int) {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        // Modes 0 to 4 pick a raw sound. Any other mode gives null, so the call just silences and
        // drops the current player.
        val soundId = when (mode) {
            0 -> R.raw.alarm_clock_old
            1 -> R.raw.battery_critical
            2 -> R.raw.best_alarm
            3 -> R.raw.espn
            4 -> R.raw.iphone_alarm
            else -> null
        }

        if (soundId != null) {
            // MediaPlayer.create returns null if the resource cannot be prepared, and the safe
            // call then skips start.
            mediaPlayer = MediaPlayer.create(applicationContext, soundId)
            mediaPlayer?.start()
        }
    }


    /**
     * This only stops playback. The player is released on the next playAlarmSound call, or when
     * the screen is destroyed.
     */
    override fun stopAlarmSound() {
        mediaPlayer?.stop()
    }

    override fun onDestroy() {
        // Releases whatever player is left, including one that stopAlarmSound only stopped.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }


    /**
     * Returns this activity, so playAlarmSound and stopAlarmSound above are what run for anyone
     * who asks for the callback.
     */
    override fun getSoundCallback(): AlarmSoundCallback {
        return this@BatteryAlertActivity
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.ivEnd -> {
                onBackPressed()
            }

            R.id.tvSelectTone -> {
                showRingToneDialog(this)
            }

            R.id.clRepeatPopupWindow -> {
                showRepeatPopup(v)
            }

            R.id.clDelayPopupWindow -> {
                showDelayPopup(v)
            }

            R.id.tvNotifyLevel -> {
                toggleNotifyLevel()
            }
        }
    }

    /**
     * The charging seek bar's visibility is the open or closed state. If it is visible, the whole
     * notify-level section is hidden and the arrow goes back to 0 degrees; otherwise all of it is
     * shown and the arrow turns 180 degrees.
     */
    private fun toggleNotifyLevel() {
        if (binding.sbCharging.visibility == View.VISIBLE) {
            binding.ivShowNotifyProgress.rotation = 0f
            binding.tvNotifyLevelCharging.visibility = View.GONE
            binding.tvNotifyLevelNotCharging.visibility = View.GONE
            binding.sbCharging.visibility = View.GONE
            binding.sbNotCharging.visibility = View.GONE
            binding.tvShowSeekBarPercentageCharging.visibility = View.GONE
            binding.tvShowSeekBarPercentageNoCharging.visibility = View.GONE

        } else {
            binding.ivShowNotifyProgress.rotation = 180f
            binding.tvNotifyLevelCharging.visibility = View.VISIBLE
            binding.tvNotifyLevelNotCharging.visibility = View.VISIBLE
            binding.sbCharging.visibility = View.VISIBLE
            binding.sbNotCharging.visibility = View.VISIBLE
            binding.tvShowSeekBarPercentageCharging.visibility = View.VISIBLE
            binding.tvShowSeekBarPercentageNoCharging.visibility = View.VISIBLE


        }

        // Both seek listeners are set again on every toggle, replacing the previous ones. Nothing
        // on this screen handles drags until the notify level has been tapped once.
        binding.sbCharging.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Progress 0 means no alert and shows the do-not-notify string. Any other value is
                // shown as a percentage; for example, progress 45 gives "45%".
                if (seekParams.progress == 0)
                    binding.tvShowSeekBarPercentageCharging.text = getString(R.string.do_not_notify)
                else
                    binding.tvShowSeekBarPercentageCharging.text =
                        seekParams.progress.toString() + "%"
                // The backslash keeps Kotlin from reading ${PROGRESS} as a template, so the seek
                // bar gets the literal placeholder to fill with its own value.
                binding.sbCharging.setIndicatorTextFormat("\${PROGRESS} %")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            // Saving waits until the finger lifts, so a drag stores one value instead of one per
            // step. Both the number and the label text are saved, and init restores each of them.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                AppPref.getInstance()
                    .setValue(
                        "CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING",
                        seekBar.progress
                    )
                AppPref.getInstance().setValue(
                    "BATTERY_PERCENTAGE_WITH_CHARGING_TEXT",
                    binding.tvShowSeekBarPercentageCharging.text
                )
            }
        })
        binding.sbNotCharging.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                if (seekParams.progress == 0)
                    binding.tvShowSeekBarPercentageNoCharging.text =
                        getString(R.string.do_not_notify)
                else
                    binding.tvShowSeekBarPercentageNoCharging.text =
                        seekParams.progress.toString() + "%"
                binding.sbNotCharging.setIndicatorTextFormat("\${PROGRESS} %")

            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

            }

            // Mirrors the charging handler, using the without-charging keys read in init.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                AppPref.getInstance()
                    .setValue(
                        "CURRENT_BATTERY_PERCENTAGE_WITHOUT_CHARGING",
                        seekBar.progress
                    )
                AppPref.getInstance().setValue(
                    "BATTERY_PERCENTAGE_WITHOUT_CHARGING_TEXT",
                    binding.tvShowSeekBarPercentageNoCharging.text
                )

            }
        })
    }

    private fun showDelayPopup(v: View?) {
        // The window is built once and kept. Its list, adapter and listeners are set again below
        // on each open, so the visible list always starts from the saved choice.
        if (delayPopup == null) {
            delayPopup = PopupWindow(applicationContext)
        }
        binding.ivDelayArrow.rotation = 180f

        // Row order is the stored meaning: the clicked index goes straight into ALARM_DELAY_TIME,
        // and init maps 0 to 3 back to labels. Reordering these rows changes what saved values
        // mean.
        val lstDelayCount = ArrayList<String>()

        lstDelayCount.add("None")
        lstDelayCount.add("2 minute")
        lstDelayCount.add("5 minute")
        lstDelayCount.add("10 minute")

        val currentPosition =
            AppPref.getInstance().sharedPreferences.getInt("ALARM_DELAY_TIME", 0)
        val adapter = PopupListAdapter(this, lstDelayCount, currentPosition)
        val delayListView = ListView(applicationContext)
        delayListView.adapter = adapter
        // Turns the arrow back however the popup closes, including outside taps and the back key,
        // and not only on a row click.
        delayPopup?.setOnDismissListener { binding.ivDelayArrow.rotation = 0f }
        // Picking "5 minute" (index 2) shows that text right away, stores 2, then closes the
        // popup.
        delayListView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                binding.tvDelayPopup.text = lstDelayCount[i]
                AppPref.getInstance().setValue("ALARM_DELAY_TIME", i)
                binding.ivDelayArrow.rotation = 0f
                delayPopup?.dismiss()
            }
        // A focusable popup takes key input, so back closes it instead of leaving the screen.
        delayPopup?.isFocusable = true
        // Matches the row it hangs from. The width is read when the popup opens, after layout, so
        // it is not zero.
        delayPopup?.width = binding.clDelayPopupWindow.width
        delayPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        delayPopup?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.drawable_popup_button_bg
            )
        )
        delayPopup?.contentView = delayListView

        // Opens 20 pixels below the tapped row with no horizontal shift.
        delayPopup?.showAsDropDown(v, 0, 20)
    }

    private fun showRepeatPopup(v: View?) {
        if (repeatPopup == null) {
            repeatPopup = PopupWindow(applicationContext)
        }
        binding.ivRepeatArrow.rotation = 180f

        // Row positions are the values stored under ALARM_REPEAT_COUNT, matching the four cases
        // init reads. For example, "2 time" is stored as 2.
        val lstRepeatCount = ArrayList<String>()

        lstRepeatCount.add("None")
        lstRepeatCount.add("1 time")
        lstRepeatCount.add("2 time")
        lstRepeatCount.add("3 time")

        val currentPosition =
            AppPref.getInstance().sharedPreferences.getInt("ALARM_REPEAT_COUNT", 0)
        val adapter = PopupListAdapter(this, lstRepeatCount, currentPosition)
        val repeatListView = ListView(applicationContext)
        repeatListView.adapter = adapter
        repeatPopup?.setOnDismissListener { binding.ivRepeatArrow.rotation = 0f }
        repeatListView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                binding.tvRepeat.text = lstRepeatCount[i]
                // Saved at once on tap, so the choice sticks even if the screen closes right
                // after.
                AppPref.getInstance().setValue("ALARM_REPEAT_COUNT", i)
                binding.ivRepeatArrow.rotation = 0f
                repeatPopup?.dismiss()
            }
        repeatPopup?.isFocusable = true
        repeatPopup?.width = binding.clRepeatPopupWindow.width
        repeatPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        repeatPopup?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.drawable_popup_button_bg
            )
        )
        // The new list replaces the one from the previous open; the reused window keeps only its
        // own settings.
        repeatPopup?.contentView = repeatListView

        repeatPopup?.showAsDropDown(v, 0, 20)
    }
}
