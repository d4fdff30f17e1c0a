/*
 * Shows the home screen of a battery monitor. It reads each battery-changed broadcast to display
 * the level, temperature, voltage and an estimated time to full or empty, and it routes taps to
 * the info, alert, history, settings, rating and purchase screens. init runs once from onCreate:
 * it requests notification permission, wires the click listeners, schedules a delayed notification
 * job, starts the ad flow and the notification service, and finally registers batteryReceiver,
 * which onDestroy unregisters. The receiver stores the last seen level and its time in fields and
 * bases the estimate on how long the latest one-level change took. onResume and onComplete pick a
 * banner size from the space left after layout and hide the remove-ads button according to stored
 * preferences.
 */
package com.symedor.batteryalert.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import base.BaseActivity
import callbacks.AlarmSoundCallback
import com.common.module.storage.AppPref
import com.symedor.batteryalert.R
import com.symedor.batteryalert.datalayers.serverad.OnAdLoaded
import com.symedor.batteryalert.notification.workmanager.NotificationWorkStart
import com.symedor.batteryalert.services.ChangeNotificationService
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import app.batteryalert.binding.MainBinding
import fonts.FontUtils
import utils.askPermissions
import utils.getNotificationDelay
import utils.hasPermissions
import utils.isAdEnabled
import utils.isInternetConnected
import utils.isMyServiceRunning
import utils.loadBanner
import utils.loadRectangleBanner
import utils.rateApp
import dialogs.showBuyDialog
import dialogs.showInternetConnectionDialog
import dialogs.showOverlayPermissionDialog
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), AlarmSoundCallback , OnAdLoaded,
    View.OnClickListener {
    private val TAG = "MainActivity"
    /**
     * Stays false until the first broadcast arrives. That first broadcast only stores a baseline
     * level and time, so no estimate appears until the level changes once.
     */
    private var isLevelRecorded: Boolean = false
    /**
     * Level from the most recent change, used with mLevelTimestamp to time the next one-level
     * step.
     */
    private var mLastLevel: Int = 0
    private var mLevelTimestamp: Long = 0
    /**
     * Time of the latest level change. It is kept separately from mLevelTimestamp and exposed
     * through the public accessors at the end of the class.
     */
    private var mRateTimestamp: Long = 0
    /**
     * Plain-text copy of the latest estimate, sent to BatteryInfoActivity under the "remaining
     * time" extra.
     */
    private var mRemainingText: String = ""
    /**
     * Set from the battery status on every broadcast before formatRemaining runs, so the "until
     * Charged" or "remaining" wording matches the current broadcast.
     */
    private var mCharging: Boolean = false
    /**
     * POST_NOTIFICATIONS only exists from API 33, which is why requestNotificationPermission
     * checks the SDK version before using this array.
     */
    private var permissions = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )
    private lateinit var binding: MainBinding
    /**
     * Read in init before the ad flow starts, because adLoad checks it to decide whether to jump
     * to DemoActivity.
     */
    private var isFromDemo = false
    override fun getTitleResId(): Int? = null
    override fun getCompleteListener(): AlarmSoundCallback? = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * Each call enqueues a new, separate one-time request that starts after getNotificationDelay()
     * minutes. It does not replace any earlier request.
     */
    private fun scheduleNotificationWork() {
        val intervalMinutes = getNotificationDelay()
        val workRequest = OneTimeWorkRequest.Builder(
            NotificationWorkStart::class.java).setInitialDelay(intervalMinutes, TimeUnit.MINUTES).build()
        WorkManager.getInstance(applicationContext).enqueue(workRequest)
    }

    private fun startMainFlow() {
        showLaunchAd()
    }

    private fun showLaunchAd() {
        loadAd(this)
    }

    /**
     * Registered for ACTION_BATTERY_CHANGED, which is a sticky broadcast. The current battery
     * state is therefore delivered right after registration, and that delivery sets the baseline.
     */
    private val batteryReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

            // A level of 0 is also the default for a missing extra, so in that case the level text
            // is left as it was.
            if (level != 0) {
                val text = "$level% Charged"
                val spannable = SpannableString(text)
                val chargingFont = FontUtils.getFont(this@MainActivity, R.font.semibold)
                // The spans cover the first three characters. For level 85 the text "85% Charged"
                // gets "85%" bold and 1.5× larger.
                spannable.setSpan(StyleSpan(chargingFont!!.style), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannable.setSpan(RelativeSizeSpan(1.5f), 0, 3, 0)
                binding.tvBatteryLevel.text = spannable
            }

            val temp = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            if (temp != null)
                // EXTRA_TEMPERATURE is given in tenths of a degree, and the integer division drops
                // the fraction: 367 becomes "36°Celsius".
                binding.tvTemperature.setText("${temp/10}°Celsius")

            val voltage = intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            if (voltage != null)
                // EXTRA_VOLTAGE is given in millivolts. For example, 4215 × 0.001 = 4.215, which
                // the "##.#" pattern formats as "4.2V".
                binding.tvVoltage.setText("${DecimalFormat("##.#").format(voltage * 0.001)}V")

            // The default of -1 matches neither CHARGING nor FULL, so a missing status counts as
            // not connected.
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

            val connected =
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL

            setCharging(connected)

            if (!isLevelRecorded) {
                mLastLevel = level!!
                mLevelTimestamp = System.currentTimeMillis()
                setLevelRecorded(true)
            } else {
                // Check if level has decreased (battery discharging)
                if (level!! < mLastLevel) {
                    // Battery discharging
                    mRateTimestamp = System.currentTimeMillis()
                    // The time the last one-level drop took, multiplied by the levels left. For
                    // example, going from 50 to 49 after 60,000 ms gives 49 × 60,000 = 2,940,000
                    // ms, shown as "49 mins remaining".
                    val remaining = level * (mRateTimestamp - mLevelTimestamp)
                    mRemainingText = formatRemaining(this@MainActivity,remaining).toString()
                    binding.tvRemainingTime.setText(formatRemaining(this@MainActivity,remaining))
                    mLastLevel = level
                    // Resetting the baseline makes the next estimate time only the next one-level
                    // step.
                    mLevelTimestamp = System.currentTimeMillis()
                } else if (level > mLastLevel) {
                    // Battery charging
                    mRateTimestamp = System.currentTimeMillis()
                    // While charging, the time per level is multiplied by the levels still needed
                    // to reach 100. For example, 80 after 120,000 ms gives 20 × 120,000 =
                    // 2,400,000 ms, or 40 minutes.
                    val remaining = (100 - level) * (mRateTimestamp - mLevelTimestamp)
                    mRemainingText = formatRemaining(this@MainActivity,remaining).toString()
                    binding.tvRemainingTime.setText(formatRemaining(this@MainActivity,remaining))
                    mLastLevel = level
                    mLevelTimestamp = System.currentTimeMillis()
                } else {
                    // When the level is unchanged and the view already shows text, the estimate is
                    // replaced by a connected or not-connected message. The baseline is kept, so
                    // the next change is timed from the last real change.
                    if (binding.tvRemainingTime.text.isNotEmpty()) {
                        if (mCharging) {
                            binding.tvRemainingTime.text = getString(R.string.connected)
                        } else {
                            binding.tvRemainingTime.text = getString(R.string.not_connected)
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns milliseconds into text such as "03 hrs 07 mins until Charged", zero-padding both
     * numbers to two digits and enlarging them. When hours and minutes both round to zero, it
     * writes the connected or not-connected string straight into tvRemainingTime and returns that
     * text instead.
     */
    private fun formatRemaining(activity: MainActivity, milliseconds: Long): SpannableString {
        // Calculate remaining hours and minutes
        var hours: Int
        var minutes: Int
        var seconds: Int = (milliseconds / 1000L).toInt()
        minutes = seconds / 60
        hours = minutes / 60
        seconds = seconds % 60
        // Rounds to the nearest minute and recomputes hours so that a carry is counted. For
        // example, 3,599.5 s gives 59 min 59 s, which rounds to 60 min, then 1 hr 0 min.
        if (seconds >= 30) {
            minutes++
            hours = minutes / 60
        }
        minutes = minutes % 60

        // Hours wrap at 24. For example, 25 hours is shown as "01 hr".
        hours = hours % 24
        val hoursUnitLabel = if (hours == 1) " hr " else " hrs "
        val minutesUnitLabel = if (mCharging) {
            if (minutes == 1) " min until Charged" else " mins until Charged"
        } else {
            if (minutes == 1) " min remaining" else " mins remaining"
        }
        lateinit var spannableString:SpannableString
        if(hours == 0){
            if(minutes==0){
                if(mCharging){
                    binding.tvRemainingTime.text =
                        activity.getString(R.string.connected)
                }else{
                    binding.tvRemainingTime.text =
                        activity.getString(R.string.not_connected)
                }
                // The caller sets tvRemainingTime to this same text again, so the direct write
                // here and the return value agree.
                return SpannableString(binding.tvRemainingTime.text)
            }
            if (minutes <= 9) {
                spannableString =
                    SpannableString("0" + minutes + minutesUnitLabel)
            } else {
                spannableString =
                    SpannableString(minutes.toString() + minutesUnitLabel)
            }
        } else {
            if (hours <= 9) {
                if (minutes <= 9) {
                    spannableString =  SpannableString(
                        "0" + hours + hoursUnitLabel + "0" + minutes + minutesUnitLabel
                    )
                } else {
                    spannableString = SpannableString(
                        "0" + hours + hoursUnitLabel + minutes + minutesUnitLabel
                    )
                }
            } else {
                if (minutes <= 9) {
                    spannableString = SpannableString(
                        hours.toString() + hoursUnitLabel + "0" + minutes + minutesUnitLabel
                    )
                } else {
                    spannableString = SpannableString(
                        hours.toString() + hoursUnitLabel + minutes + minutesUnitLabel
                    )
                }
            }
        }


        // formatRemaining relies on the non-null assertions on this font lookup.
        val semiboldFont = FontUtils.getFont(activity, R.font.semibold)

        // The end index is the length padded to two digits. In "05 mins remaining" the span
        // covers "05".
        if(hours == 0){
            spannableString.setSpan(
                StyleSpan(semiboldFont!!.style),
                0,
                minutes.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.5f),
                0,
                minutes.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }else{
            // Hours are always below 24, so the padded hour text is always 2 characters and the
            // first span is [0, 2).
            spannableString.setSpan(
                StyleSpan(semiboldFont!!.style),
                0,
                hours.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.5f),
                0,
                hours.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // The minute span starts after the hour digits and their label. For "03 hrs 07 mins
            // remaining" it runs from 2 + 5 = 7 to 9, covering "07". With " hr " the start is 6.
            spannableString.setSpan(
                StyleSpan(semiboldFont!!.style),
                hours.toString().padStart(2, '0').length + hoursUnitLabel.length,
                hours.toString().padStart(2, '0').length + hoursUnitLabel.length + minutes.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.5f),
                hours.toString().padStart(2, '0').length + hoursUnitLabel.length,
                hours.toString().padStart(2, '0').length + hoursUnitLabel.length + minutes.toString().padStart(2, '0').length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * The launcher is registered as a field initializer, so registration happens during
     * construction, before the activity starts, which registerForActivityResult requires. On
     * return it clears BaseActivity's external-screen flag and opens the alert screen only if
     * overlay permission was actually granted.
     */
    private val overlayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setExternalScreenFlag(false)
            if (Settings.canDrawOverlays(this)) {
                launchActivity(Intent(this, BatteryAlertActivity::class.java))
            }
        }

    private fun requestOverlayPermission() {
        // The package: URI sends the user straight to this app's entry in the overlay permission
        // settings.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        overlayLauncher.launch(intent)
    }

    override fun onResume() {
        if(isAdEnabled()){
            setupBannerLayout()
        }else{
            binding.layoutAd.adContainer.visibility = View.GONE
        }
        // The two preference checks can only hide the remove-ads button. It becomes visible only
        // through setUpToolbar in init.
        val isRemoveAdsPurchased = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if(isRemoveAdsPurchased){
            binding.tbMain.ivInApp.visibility = View.GONE
        }

        val isFromPlayStore = AppPref.instance.sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) binding.tbMain.ivInApp.visibility = View.GONE
        // super.onResume runs after the ad and button setup rather than before it.
        super.onResume()
    }

    private fun setupBannerLayout() {
        // The code waits for a layout pass so the view heights are real, not zero. The listener
        // removes itself, so each call measures once; onResume and onComplete each add their own
        // listener.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rootHeight = binding.root.height
                val headerHeight = binding.tbMain.toolbar.height
                val footerHeight = binding.clMain.height
                // Space left between the toolbar and clMain. A rectangle ad is loaded only when
                // this space is larger than the rectangleBannerHeight dimension; otherwise a
                // regular banner is used.
                val availableSpace = rootHeight - (headerHeight + footerHeight)
                val threshold = resources.getDimensionPixelSize(R.dimen.rectangleBannerHeight)
                if (availableSpace > threshold) {
                    loadRectangleBanner(this@MainActivity,binding.layoutAd.adContainer)
                } else {
                    loadBanner(this@MainActivity,binding.layoutAd.adContainer)
                }
            }
        })
    }

    /**
     * Reads the rated capacity through reflection on an internal platform class. If either step
     * throws, the exception is printed and 0.0 is returned, so the screen shows "0.0 mAh".
     */
    @SuppressLint("PrivateApi")
    private fun getBatteryCapacity() : Double {
        var capacity = 0.0
        var mPowerProfile: Any? = null
        val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"

        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                .getConstructor(Context::class.java)
                .newInstance(this) // call constructor
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If construction failed, mPowerProfile is null and this reflective invoke throws, so the
        // catch below leaves capacity at 0.0.
        try {
            capacity = Class.forName(POWER_PROFILE_CLASS)
                .getMethod("getAveragePower", String::class.java)
                .invoke(mPowerProfile, "battery.capacity") as Double // call methods
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return capacity
    }

    private fun openSettings() {
        launchActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Repeats onResume's ad and remove-ads checks without the Play Store check, then shows the buy
     * dialog if a purchase is marked pending.
     */
    override fun onComplete() {
        if (isAdEnabled()) setupBannerLayout() else binding.layoutAd.adContainer.visibility = View.GONE
        val isRemoveAdsPurchased = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (isRemoveAdsPurchased) binding.tbMain.ivInApp.visibility = View.GONE
        checkPendingPurchase()
    }

    /**
     * Unless the screen was opened from the demo, a true "isStatusChanged" preference replaces
     * this screen with DemoActivity and finishes it.
     */
    override fun adLoad(load: Boolean) {
        if (!isFromDemo) {
            val showAd = AppPref.instance.sharedPreferences.getBoolean("isStatusChanged", false)
            if (showAd) {
                val intent = Intent(this, DemoActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }


    /**
     * Both info views and both history views lead to the same screens. clBatteryAlertInApp opens
     * the alert screen directly, while clBatteryAlert first goes through the overlay permission
     * check.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivInApp -> onRemoveAdsClicked()
            R.id.ivRateHome -> showRateDialog()
            R.id.ivEnd ->  openSettings()
            R.id.clBatteryInfo, R.id.clBatteryInfoInApp -> {
                val intent = Intent(this, BatteryInfoActivity::class.java)
                intent.putExtra("remaining time", mRemainingText)
                launchActivity(intent)
            }
            R.id.clBatteryAlert -> onBatteryAlertClicked()
            R.id.clBatteryHistory, R.id.clBatteryHistoryInApp ->
                launchActivity(Intent(this, BatteryHistoryActivity::class.java))
            R.id.clBatteryAlertInApp -> launchActivity(Intent(this, BatteryAlertActivity::class.java))
        }
    }

    private fun onRemoveAdsClicked() {
        if (isInternetConnected(this))  showDialogBuyAdFree(this) { launchPurchaseFlow() }
        else showInternetConnectionDialog()
    }

    private fun showRateDialog() {
        showRateAppDialog(this) {
           rateApp(this)
        }
    }

    /**
     * BatteryAlertActivity opens right away only when overlay permission is already granted.
     * Otherwise an explanation dialog is shown first, and overlayLauncher opens the screen after
     * the permission is granted.
     */
    private fun onBatteryAlertClicked() {
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog(this) {
                requestOverlayPermission()
            }
        }else {
            launchActivity(Intent(this, BatteryAlertActivity::class.java))
        }
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !hasPermissions(this, permissions)) {
                // Uses request code 1234.
                askPermissions(this, permissions, 1234)
            }
    }

    private fun setClickListeners() {
        with(binding) {
            tbMain.ivRateHome.setOnClickListener(this@MainActivity)
            tbMain.ivEnd.setOnClickListener(this@MainActivity)
            tbMain.ivInApp.setOnClickListener(this@MainActivity)
            clBatteryInfo.setOnClickListener(this@MainActivity)
            clBatteryAlert.setOnClickListener(this@MainActivity)
            clBatteryHistory.setOnClickListener(this@MainActivity)
            clBatteryInfoInApp.setOnClickListener(this@MainActivity)
            clBatteryAlertInApp.setOnClickListener(this@MainActivity)
            clBatteryHistoryInApp.setOnClickListener(this@MainActivity)

        }
    }

    /**
     * Called from init and from onComplete, so the pending-purchase dialog can appear more than
     * once per session.
     */
    private fun checkPendingPurchase() {
        val isPending = AppPref.instance.sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if(isPending) showBuyDialog()
    }

    private fun setUpToolbar() {
        binding.tbMain.ivInApp.visibility = View.VISIBLE
        binding.tbMain.ivEnd.visibility = View.VISIBLE
        binding.tbMain.ivRateHome.visibility = View.VISIBLE
    }

    /**
     * isFromDemo must be set before startMainFlow, because adLoad reads it. The receiver is
     * registered last, so the views and state it updates already exist when the sticky broadcast
     * arrives.
     */
    private fun init() {
        isFromDemo = intent.hasExtra("comeFromDemo")
        requestNotificationPermission()
        setClickListeners()
        setUpToolbar()
        scheduleNotificationWork()
        startMainFlow()
        checkPendingPurchase()
        startNotificationService()
        // Read only once, at creation.
        binding.tvCapacity.text =  "${getBatteryCapacity()} mAh"
        registerReceiver(batteryReceiver,IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun startNotificationService() {
        // The service is started only when it is not already running, so recreating the activity
        // does not start it a second time.
        val isServiceRunning = isMyServiceRunning(
            this,
            ChangeNotificationService::class.java
        )

        if (!isServiceRunning) {
            val serviceIntent = Intent(this, ChangeNotificationService::class.java)
            // From API 26 the service is started with startForegroundService; older versions use a
            // plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(serviceIntent)
            else startService(serviceIntent)
        }
    }

    /**
     * super is not called, so Back opens ExitActivity instead of closing this screen.
     */
    override fun onBackPressed() { launchActivity(Intent(this, ExitActivity::class.java)) }
    override fun onDestroy() {
        // Pairs with the registerReceiver call at the end of init.
        unregisterReceiver(batteryReceiver)
        super.onDestroy()
    }

    /**
     * These public accessors read and replace the estimator state directly. Changing the level or
     * timestamp values moves the baseline that the next broadcast's estimate is measured from.
     */
    fun getRateTimestamp(): Long {
        return mRateTimestamp
    }

    fun getLastLevel(): Int {
        return mLastLevel
    }

    fun getLevelTimestamp(): Long {
        return mLevelTimestamp
    }

    fun isCharging(): Boolean {
        return mCharging
    }

    fun isLevelRecorded(): Boolean {
        return isLevelRecorded
    }

    fun setCharging(mCharging: Boolean) {
        this.mCharging = mCharging
    }

    fun setRateTimestamp(mRateTimestamp: Long) {
        this.mRateTimestamp = mRateTimestamp
    }

    /**
     * Setting this to false makes the next broadcast record a new baseline instead of computing an
     * estimate.
     */
    fun setLevelRecorded(isLevelRecorded: Boolean) {
        this.isLevelRecorded = isLevelRecorded
    }

    fun setRemainingText(mRemainingText: String) {
        this.mRemainingText = mRemainingText
    }

    fun setLastLevel(mLastLevel: Int) {
        this.mLastLevel = mLastLevel
    }

    fun setLevelTimestamp(mLevelTimestamp: Long) {
        this.mLevelTimestamp = mLevelTimestamp
    }

}
