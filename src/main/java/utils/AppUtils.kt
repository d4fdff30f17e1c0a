/*
 * Top-level helpers shared by the screens: permission checks and requests, service and network
 * checks, the reminder delay, the ad switch read from AppPref, the store link, and ad placeholders
 * shown only while ads are enabled.
 */
package utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.common.module.storage.AppPref
import standin.ads.AdStandIn

/**
 * all is true on an empty array, so an empty list of permissions counts as granted.
 */
fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

fun askPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode)
}

/**
 * Services are matched by class name; from API 26, getRunningServices lists only this app's own
 * services.
 */
@Suppress("DEPRECATION")
fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }

/** Minutes from the start of the main screen to the reminder notification: one day. */
fun getNotificationDelay(): Long = 24 * 60L

/**
 * Ads stay on until REMOVE_ADS_KEY is stored as true; a missing key reads as false.
 */
fun isAdEnabled(): Boolean = !AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

/**
 * With no active network this is null, which reads as false.
 */
@Suppress("DEPRECATION")
fun isInternetConnected(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.isConnected == true

/** Opens this app's store page. */
fun rateApp(context: Context) {
    // Started from a non-Activity context, this intent would need FLAG_ACTIVITY_NEW_TASK, so
    // callers pass an Activity.
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
    )
}

/** A banner that was asked for before the ads were bought is not shown. */
fun loadBanner(activity: Activity, container: ViewGroup) {
    if (isAdEnabled()) AdStandIn.showPlaceholder(container, 50)
}

fun loadRectangleBanner(activity: Activity, container: ViewGroup) {
    if (isAdEnabled()) AdStandIn.showPlaceholder(container, 250)
}
