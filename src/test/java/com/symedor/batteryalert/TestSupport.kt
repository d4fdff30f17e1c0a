package com.symedor.batteryalert

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.symedor.batteryalert.datalayers.database.ChargingHistoryDataBase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication()

fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

/** Sends the sticky battery broadcast, as the system does, and lets its receivers run. */
@Suppress("DEPRECATION")
fun sendBattery(
    level: Int,
    charging: Boolean,
    plugged: Int = if (charging) BatteryManager.BATTERY_PLUGGED_AC else 0,
    temperature: Int = 300,
    voltage: Int = 4000,
    health: Int = BatteryManager.BATTERY_HEALTH_GOOD,
) {
    app.sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(
                BatteryManager.EXTRA_STATUS,
                if (charging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING
            )
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
            .putExtra(BatteryManager.EXTRA_HEALTH, health)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
    )
    idle()
}

/** The host's media info, so that MediaPlayer.create finds the raw tones. */
fun provideMedia() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
    Robolectric.buildActivity(type, intent).setup().get().also { idle() }

/** Starts the launcher activity and follows each screen it opens; returns the last one. */
fun startFromLauncher(): Activity {
    var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    var activity: Activity? = null
    while (intent?.component != null) {
        @Suppress("UNCHECKED_CAST")
        activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        intent = shadowOf(activity).nextStartedActivity
    }
    return activity!!
}

/** Opens what [activity] started last. */
fun <T : Activity> follow(activity: Activity, type: Class<T>): T {
    val intent = shadowOf(activity).nextStartedActivity
    org.junit.Assert.assertEquals(type.name, intent.component?.className)
    return start(type, intent)
}

/** Room's background work runs at once on the calling thread, so its LiveData answers on idle(). */
fun runDatabaseWorkInline() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
    override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
    override fun postToMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
    override fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
})

/** The database is one per process; each test gets a new one. */
fun resetDatabase() {
    ArchTaskExecutor.getInstance().setDelegate(null)
    ChargingHistoryDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
