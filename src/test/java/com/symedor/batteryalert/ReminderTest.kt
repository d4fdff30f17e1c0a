/*
 * Checks the reminder work queued at launch and the launched-from-notification flag recorded by
 * SplashActivity. The first test reads the queued work's initial delay from WorkManager's own
 * database. It then builds and runs the worker by hand to see the notification it posts and where
 * a tap on it leads.
 */
package com.symedor.batteryalert

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.symedor.batteryalert.activities.MainActivity
import com.symedor.batteryalert.activities.SplashActivity
import com.symedor.batteryalert.notification.workmanager.NotificationWorkStart
import dialogs.getLaunchedFromNotifName
import dialogs.isLaunchedFromNotif
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    /** WorkManager is one per process; each test gets one on its own application. */
    @Before
    fun setUp() {
        // Clears WorkManagerImpl's static instances through reflection, so getInstance builds a
        // new one bound to this test's application.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * single() fails unless exactly one work item carries the NotificationWorkStart tag, so a
     * second enqueue at start would fail the test.
     */
    private fun reminder(): WorkInfo =
        WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single()

    @Test
    fun startEnqueuesTheReminderThatPostsTheNotificationWhenDue() {
        startFromLauncher()
        val work = reminder()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val dao = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Room rejects queries on the main thread unless they are allowed, so the spec is read on
        // another thread and awaited with get().
        val delay = Executors.newSingleThreadExecutor().submit(Callable { dao.getWorkSpec(work.id.toString()).initialDelay })
        assertEquals(TimeUnit.MINUTES.toMillis(utils.getNotificationDelay()), delay.get())

        // WorkManager waits on the wall clock, so the test runs the due worker as WorkManager would.
        val wm = WorkManagerImpl.getInstance(app)
        // The parameters use the queued work's id and tags with WorkManager's own executors and
        // factory. The progress and foreground callbacks throw, so any use of them fails the test.
        val params = WorkerParameters(
            work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 1,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }
        )
        val worker = wm.configuration.workerFactory
            .createWorkerWithDefaultFallback(app, NotificationWorkStart::class.java.name, params) as Worker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Check your battery level and alarms" }
        // A tap opens SplashActivity with the launched-from-notification extra set to true.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra(getLaunchedFromNotifName(), false))
    }

    @Test
    fun startRecordsWhetherTheNotificationOpenedIt() {
        // Opening SplashActivity with that extra sets isLaunchedFromNotif and moves on to
        // MainActivity.
        val fromNotification = Intent(app, SplashActivity::class.java).putExtra(getLaunchedFromNotifName(), true)
        val splash = start(SplashActivity::class.java, fromNotification)
        assertTrue(isLaunchedFromNotif())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // A plain start clears the flag again.
        start(SplashActivity::class.java)
        assertFalse(isLaunchedFromNotif())
    }
}
