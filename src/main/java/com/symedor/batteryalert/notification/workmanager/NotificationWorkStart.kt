/*
 * A WorkManager worker that posts one reminder notification each time it runs, then reports
 * success, so it is not retried. Tapping the notification starts SplashActivity with the
 * launched-from-notification extra set to true, and SplashActivity passes that extra to
 * setLaunchedFromNotif.
 */
package com.symedor.batteryalert.notification.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.symedor.batteryalert.R
import com.symedor.batteryalert.activities.SplashActivity
import dialogs.getLaunchedFromNotifName

/** Posts the reminder notification; its tap opens the app, marked as launched from it. */
class NotificationWorkStart(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val channelId = "Reminder"
    /**
     * The id is fixed, so each run replaces the earlier reminder rather than adding another.
     */
    private val notificationId = 200

    override fun doWork(): Result {
        val manager = applicationContext.getSystemService(NotificationManager::class.java)
        // Channels exist only from API 26; creating the same channel id again keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(applicationContext, SplashActivity::class.java)
            .putExtra(getLaunchedFromNotifName(), true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; from API 31 a mutability flag such as FLAG_IMMUTABLE is required.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setContentText("Check your battery level and alarms")
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(notificationId, notification)
        return Result.success()
    }
}
