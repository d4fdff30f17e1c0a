/*
 * A foreground service that watches battery and ringer-mode broadcasts and keeps an ongoing
 * notification showing the battery level. It opens an alarm screen when the level hits a low, full
 * or user-chosen percentage, and can repeat that alarm on a timer after the screen closes. It also
 * records each charging session in a database. Launches are gated by shared flags:
 * launchAlarmActivity sets levelReached, alarmLaunched and alertedLevel, the battery receiver
 * clears them when the level moves, and the close-screen receiver and repeatAlarmRunnable set or
 * reset them. onCreate registers the receivers, and onStartCommand builds the notification objects
 * that updateNotification later edits.
 */
package com.symedor.batteryalert.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import ui.charging.ChargingHistoryAdapter

import com.common.module.storage.AppPref
import com.symedor.batteryalert.R
import com.symedor.batteryalert.activities.OpenAlarmActivity
import com.symedor.batteryalert.activities.SplashActivity
import com.symedor.batteryalert.datalayers.database.ChargingHistoryDataBase
import com.symedor.batteryalert.datalayers.database.ChargingHistoryTable

class ChangeNotificationService : Service() {
    /**
     * Wraps chargingHistoryList, the same list saveChargingHistory refills and appends to.
     */
    private lateinit var chargingHistoryAdapter: ChargingHistoryAdapter
    /**
     * True while a repeat chain is pending, so that further "CloseScreen" broadcasts do not post a
     * second chain.
     */
    private var alarmScheduled = false
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Set only from broadcasts carrying EXTRA_LEVEL, so it reads 0 until the first battery
     * broadcast arrives.
     */
    var batteryLevel: Int = 0
    var isCharging = false
    /**
     * Both ringer flags are rewritten on every broadcast the battery receiver gets.
     * handleAlertTrigger reads only the silent flag, so vibrate mode alarms like normal mode.
     */
    var isSilentMode = false
    var isVibrateMode = false
    /**
     * When true, launchAlarmActivity does nothing. The battery receiver clears it once the level
     * differs from alertedLevel.
     */
    var alarmLaunched = false
    /**
     * Recomputed on each broadcast as batteryLevel == alertedLevel, so an alarm is not raised
     * twice at one level.
     */
    var levelReached = false
    var chargerConnected = false
    /**
     * Level at the last alarm launch. The value 0 never blocks a launch, because level 0 never
     * reaches updateNotification.
     */
    var alertedLevel = 0
    /**
     * A value of 0 means no open session. saveChargingHistory resets it, and a new start is taken
     * only while it is 0.
     */
    var chargeStartLevel = 0
    var chargeEndLevel = 0
    var chargeStartTime = 0L
    var chargeEndTime = 0L
    /**
     * Counts alarms raised by repeatAlarmRunnable. It is compared with the ALARM_REPEAT_COUNT
     * preference.
     */
    var alarmRepeatCount = 0
    /**
     * Last "ClickStop" extra received. repeatAlarmRunnable reads it to abandon its chain.
     */
    var stopClicked = false

    private lateinit var dataBase: ChargingHistoryDataBase
    private val notificationChannelId = "ForegroundService"
    private val notificationId = 100
    private val serviceTag = "ChangeNotificationService"

    /**
     * Uses the looper of the thread that builds the service, so repeatAlarmRunnable runs on that
     * thread.
     */
    val handler = android.os.Handler()

    private val chargingHistoryList = arrayListOf<ChargingHistoryTable>()

    /**
     * Handles both battery-changed and ringer-mode broadcasts, because onCreate puts both actions
     * in one filter.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            isSilentMode = false
            isVibrateMode = false
            when (audioManager.ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> isSilentMode = true
                AudioManager.RINGER_MODE_VIBRATE -> isVibrateMode = true
            }

            if (intent != null) {
                // Ringer broadcasts lack EXTRA_LEVEL and skip this block. STATUS_FULL also counts
                // as charging here.
                if (intent.hasExtra(BatteryManager.EXTRA_LEVEL)) {
                    batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    isCharging =
                        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    // At level 0 the notification and all alarm checks are skipped.
                    if (batteryLevel != 0) updateNotification(batteryLevel)
                }
            }
            // This runs after updateNotification, so a changed level unblocks alarms only from the
            // next broadcast. Example: an alarm at 15 sets alertedLevel 15. The broadcast at 14
            // still sees the old flags, and a later 14 can alarm.
            levelReached = (batteryLevel == alertedLevel)
            // A new level also ends the block that an alarm closed without Stop left behind.
            if (!levelReached) alarmLaunched = false

            if (intent != null) {
                val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Ringer broadcasts give -1 and are ignored. A battery broadcast gives 0 when
                // unplugged, so it still reaches the session logic.
                if (plugged >= 0) {
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // Opens a session once. Repeated CHARGING broadcasts keep the first level
                        // and time.
                        if (!chargerConnected && chargeStartLevel == 0) {
                            chargeStartLevel = batteryLevel
                            chargeStartTime = System.currentTimeMillis()
                            chargerConnected = true
                        }
                    } else {
                        if (chargerConnected) {
                            chargeEndLevel = batteryLevel
                            chargeEndTime = System.currentTimeMillis()
                            chargerConnected = false
                            saveChargingHistory()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts to "CloseScreen" broadcasts, the only action its filter registers. The "ClickStop"
     * extra decides between arranging repeats and cancelling them.
     */
    private val closeScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            stopClicked = intent.getBooleanExtra("ClickStop", false)

            if (!stopClicked) {
                val repeatCount = AppPref.instance.sharedPreferences.getInt("ALARM_REPEAT_COUNT", 0)
                val delayTimePosition =
                    AppPref.instance.sharedPreferences.getInt("ALARM_DELAY_TIME", 0)
                // With no repeats configured, closing the screen only keeps further launches
                // blocked until the level changes.
                if (repeatCount == 0) {
                    when (intent.action) {
                        "CloseScreen" -> {
                            alarmLaunched = true
                        }
                    }
                } else {
                    // The delay positions match those in repeatAlarmRunnable. The flag is set even
                    // when no position matched.
                    if (!alarmScheduled) {
                        // Only the known delay positions schedule a repeat
                        when (delayTimePosition) {
                            0 -> handler.postDelayed(repeatAlarmRunnable, 1 * 60 * 1000L)
                            1 -> handler.postDelayed(repeatAlarmRunnable, 2 * 60 * 1000L)
                            2 -> handler.postDelayed(repeatAlarmRunnable, 5 * 60 * 1000L)
                            3 -> handler.postDelayed(repeatAlarmRunnable, 10 * 60 * 1000L)
                        }
                        alarmScheduled = true
                    }
                }
            } else {
                // Stop cancels any pending repeat and resets the counters. levelReached stays
                // true, which blocks this level until it changes.
                when (intent.action) {
                    "CloseScreen" -> {
                        handler.removeCallbacks(repeatAlarmRunnable)
                        alarmLaunched = false
                        levelReached = true
                        alarmScheduled = false
                        alarmRepeatCount = 0
                    }
                }
            }
        }
    }
    /**
     * Each run raises the alarm again until alarmRepeatCount equals ALARM_REPEAT_COUNT. Example:
     * count 2 and delay position 1 give alarms at 2 and 4 minutes after the close, then a third
     * run at 6 minutes ends the chain.
     */
    val repeatAlarmRunnable = object : Runnable {
        override fun run() {
            val delayTimePosition =
                AppPref.instance.sharedPreferences.getInt("ALARM_DELAY_TIME", 0)
            val delayInMillis = when (delayTimePosition) {
                0 -> 1 * 60 * 1000L  // 1 minute in milliseconds
                1 -> 2 * 60 * 1000L  // 2 minutes in milliseconds
                2 -> 5 * 60 * 1000L  // 5 minutes in milliseconds
                3 -> 10 * 60 * 1000L // 10 minutes in milliseconds
                else -> 30 * 1000L   // Default to 30 seconds in case of an unexpected value
            }
            // Ending leaves both gates true, so the alarm stays silent until the level changes.
            // The next close may then schedule a fresh chain.
            if (alarmRepeatCount == AppPref.instance.sharedPreferences.getInt(
                    "ALARM_REPEAT_COUNT", 0
                )
            ) {
                handler.removeCallbacks(this)
                alarmLaunched = true
                levelReached = true
                alarmScheduled = false

                alarmRepeatCount = 0
            } else {
                // Clearing the gates first lets launchAlarmActivity open the screen again at the
                // same level.
                if (!stopClicked) {
                    alarmLaunched = false
                    levelReached = false
                    handleAlertTrigger()
                    alarmRepeatCount++

                    handler.postDelayed(this, delayInMillis)
                } else {
                    handler.removeCallbacks(this)
                    alarmLaunched = true
                    levelReached = true
                    alarmScheduled = false

                    alarmRepeatCount = 0
                }
            }
        }
    }

    /**
     * The low alarm covers levels 0–15 and the full alarm covers exactly 100. A target match then
     * overwrites the text with the plain level. Several checks may fire in one call, but the first
     * launch sets levelReached, which blocks the rest.
     */
    private fun updateNotification(batteryLevel: Int) {
        if (batteryLevel <= 15) {
            val lowChargerAlarm =
                AppPref.instance.sharedPreferences.getBoolean("LOW_CHARGER_ALARM", false)
            if (lowChargerAlarm) {
                handleAlertTrigger()
            }
            notificationBuilder?.setContentText("Battery level is $batteryLevel% Please Connect Charger")
        } else if (batteryLevel == 100) {
            val fullChargerAlarm =
                AppPref.instance.sharedPreferences.getBoolean("FULL_CHARGER_ALARM", false)
            if (fullChargerAlarm) {
                handleAlertTrigger()
            }
            notificationBuilder?.setContentText("Battery full Please disconnect Charger")
        } else {
            notificationBuilder?.setContentText("Battery level :$batteryLevel%")
        }
        // The target is chosen by charging state and must match exactly. A jump from 79 to 81
        // misses a target of 80.
        if (isCharging) {
            val targetPercentage = AppPref.instance.sharedPreferences.getInt(
                "CURRENT_BATTERY_PERCENTAGE_WITH_CHARGING", 0
            )
            if (batteryLevel == targetPercentage) {
                handleAlertTrigger()
                notificationBuilder?.setContentText("Battery level :$batteryLevel%")
            }
        } else {
            val targetPercentage = AppPref.instance.sharedPreferences.getInt(
                "CURRENT_BATTERY_PERCENTAGE_WITHOUT_CHARGING", 0
            )
            if (batteryLevel == targetPercentage) {
                handleAlertTrigger()
                notificationBuilder?.setContentText("Battery level :$batteryLevel%")
            }
        }
        // Both objects stay null until onStartCommand runs, and until then this posts nothing.
        notificationManager?.notify(notificationId, notificationBuilder?.build())
    }

    /**
     * NO_ALARM disables every alarm. In silent mode the alarm opens only when SILENT_MODE_ALARM is
     * set.
     */
    private fun handleAlertTrigger() {
        val noAlarm = AppPref.instance.sharedPreferences.getBoolean("NO_ALARM", false)

        if (!noAlarm) {
            if (isSilentMode) {
                val silentModeAlarm =
                    AppPref.instance.sharedPreferences.getBoolean("SILENT_MODE_ALARM", false)
                if (silentModeAlarm) {
                    launchAlarmActivity()
                }
            } else {
                launchAlarmActivity()
            }
        }
    }

    /**
     * Registering the receivers here means they stay active for the whole service lifetime.
     * onDestroy unregisters both.
     */
    override fun onCreate() {
        super.onCreate()
        val batteryFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        }
        registerReceiver(batteryReceiver, batteryFilter)

        val closeScreenFilter = IntentFilter().apply {
            addAction("CloseScreen")
        }
        registerReceiver(closeScreenReceiver, closeScreenFilter)

        dataBase = ChargingHistoryDataBase.getDataBase(this)
        chargingHistoryAdapter = ChargingHistoryAdapter(this, chargingHistoryList)

        // Passing a null receiver only returns the last sticky battery broadcast, which seeds
        // isCharging before any broadcast arrives.
        val batteryIntent = applicationContext.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
    }

    override fun onDestroy() {
        unregisterReceiver(batteryReceiver)
        unregisterReceiver(closeScreenReceiver)
        super.onDestroy()
    }

    /**
     * Every start command rebuilds the channel and notification. START_STICKY asks the system to
     * recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel()
        startForegroundNotification()
        return START_STICKY
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun startForegroundNotification() {
        val intent = Intent(this, SplashActivity::class.java)
        // From Android 12 on, a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used
        // there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(this, notificationChannelId).setContentText("Battery level :$batteryLevel%")
            .setSmallIcon(R.drawable.ic_notification).setAutoCancel(true)
            .setSound(null)
            .setContentIntent(pendingIntent)
        notificationManager?.notify(notificationId, notificationBuilder?.build())

        // Shares notificationId with the notify call above, so one notification is shown and later
        // updates replace it.
        startForeground(notificationId, notificationBuilder?.build())
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps level updates silent. Creating a channel that already exists is
            // harmless on repeated start commands.
            val channel = NotificationChannel(
                notificationChannelId,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(false)
            notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Runs when a session closes, using the start and end values gathered by the battery receiver.
     */
    private fun saveChargingHistory() {
        val chargingHistoryTable = ChargingHistoryTable(
            plugInTime = chargeStartTime,
            plugOutTime = chargeEndTime,
            plugInPercentage = chargeStartLevel,
            plugOutPercentage = chargeEndLevel,
        )
        chargingHistoryList.clear()
        chargingHistoryList.addAll(
            dataBase.chargingHistoryDao().getHistoryDataList()
        )
        // Keeps the table at 20 rows. With 20 stored, the first listed row is deleted and the new
        // one inserted, leaving 20.
        if (chargingHistoryList.size >= 20) {
            dataBase.chargingHistoryDao().deleteParticularID(chargingHistoryList[0].id)
        }
        dataBase.chargingHistoryDao().insertHistoryData(chargingHistoryTable)
        chargingHistoryList.add(chargingHistoryTable)
        chargingHistoryAdapter.notifyItemInserted(chargingHistoryList.size)
        // Zeroing chargeStartLevel lets the next CHARGING broadcast open a new session.
        chargeStartTime = 0
        chargeEndTime = 0
        chargeStartLevel = 0
        chargeEndLevel = 0
    }

    /**
     * Skipped while either gate is set. ALERT_SERVICES must also be enabled.
     */
    private fun launchAlarmActivity() {
        if (!levelReached && !alarmLaunched) {
            val alertService =
                AppPref.instance.sharedPreferences.getBoolean("ALERT_SERVICES", false)
            if (alertService) {
                // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK
                // clears any existing task for the alarm screen.
                val intent = Intent(this, OpenAlarmActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("Percentage", batteryLevel)
                }
                // The gates are set before starting the activity, so later checks in the same
                // broadcast and the receiver's recomputation treat this level as alerted.
                alertedLevel = batteryLevel
                levelReached = true
                alarmLaunched = true
                startActivity(intent)
            }
        }
    }
}
