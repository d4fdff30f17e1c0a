/*
 * Shows live battery state and fixed device details on one screen. init registers batteryReceiver
 * for ACTION_BATTERY_CHANGED, and because that broadcast is sticky, the current state arrives at
 * once. Each later change then refreshes level, charge state, technology, health, temperature,
 * voltage and power source. showDeviceInfo fills model, capacity, Android version and build id
 * once; capacity comes from getBatteryCapacity through reflection. The remaining-time text is read
 * from the extras that started this activity, and the receiver is unregistered in onDestroy.
 */
package com.symedor.batteryalert.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import base.BaseActivity
import callbacks.AlarmSoundCallback
import com.symedor.batteryalert.R
import app.batteryalert.binding.BatteryInfoBinding
import dialogs.ActivityUtils
import java.text.DecimalFormat

class BatteryInfoActivity : BaseActivity(), View.OnClickListener, AlarmSoundCallback {
    private lateinit var binding: BatteryInfoBinding
    var batteryLevel: Int = 0
    private var lastLevel: Int = 0

    /**
     * Reads every value from the broadcast intent, except the remaining time, which comes from the
     * activity's own intent.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing level extra defaults to 0, and the whole level block below is then
            // skipped.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

            if (batteryLevel != 0) {
                lastLevel = batteryLevel
                binding.tvBatteryPercentage.text = "${batteryLevel} %"

                // 100 gets the full icon. Otherwise the plain icon is shown, and a level at or
                // below 15 tints the bar red, so 12 shows red at progress 12 and 16 uses the
                // default tint.
                if (batteryLevel == 100) {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_full)
                } else {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_bg)
                    if (batteryLevel <= 15) {
                        binding.pbBattery.progressTintList = ColorStateList.valueOf(Color.RED)
                    } else {
                        binding.pbBattery.progressTintList = null
                    }
                }

                binding.pbBattery.progress = batteryLevel
                // Remaining time comes from the extras this activity was started with
                binding.tvRemainingTime.text = this@BatteryInfoActivity.intent.getStringExtra("remaining time")
            }

            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // A full battery counts as charging, so the icon and "charging" text stay while it is
            // plugged in at 100.
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL

            if (isCharging) {
                binding.ivCharging.visibility = View.VISIBLE
                binding.tvChargingStatus.text = getString(R.string.charging)
            } else {
                binding.ivCharging.visibility = View.GONE
                binding.tvChargingStatus.text = getString(R.string.discharging)
            }

            binding.tvTechnology.text = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY).toString()
            binding.tvHealth.text = getHealthText(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0))
            // The extra is in tenths of a degree and integer division truncates, so 287 shows as
            // 28°Celsius.
            binding.tvTemperature.text = "${intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10}\u00b0Celsius"
            // The extra is in millivolts: 4123 * 0.001 = 4.123, which "##.#" formats as 4.1V.
            binding.tvVoltage.text = DecimalFormat("##.#").format(
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) * 0.001
            ) + "V"

            if (isCharging) {
                binding.ivCharging.setImageResource(R.drawable.ic_charging)
                // A plug type other than AC, USB or wireless leaves the previous power-source text
                // in place.
                when (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                    BatteryManager.BATTERY_PLUGGED_AC -> binding.tvPowerSource.text =
                        getString(R.string.ac_plug)

                    BatteryManager.BATTERY_PLUGGED_USB -> binding.tvPowerSource.text =
                        getString(R.string.usb_plug)

                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> binding.tvPowerSource.text =
                        getString(R.string.wireless)
                }
            } else {
                binding.tvPowerSource.text = getString(R.string.no_data)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.resetTransition(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivEnd -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BatteryInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    override fun getTitleResId(): Int? = null

    // region Private Functions
    private fun init() {
        ActivityUtils.hideStatusBar(this)
        ActivityUtils.applyToolbarInsets(this, binding.rlAds.adContainer)
        setUpToolbar()
        setClickListeners()
        // Registered in init and unregistered in onDestroy, so the pair spans the activity's
        // lifetime.
        this.registerReceiver(
            this.batteryReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        showDeviceInfo()
    }

    // Reads the battery capacity through the hidden PowerProfile class
    @SuppressLint("PrivateApi")
    private fun getBatteryCapacity(): Double {
        // Stays null if construction fails; the invoke below then throws and is caught.
        var mPowerProfile: Any? = null
        var batteryCapacity = 0.0
        val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"
        try {
            // Builds the PowerProfile instance with this activity as its Context.
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                .getConstructor(Context::class.java)
                .newInstance(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // Any failure in either step leaves batteryCapacity at 0.0, which is returned as is.
            batteryCapacity = Class
                .forName(POWER_PROFILE_CLASS)
                .getMethod("getAveragePower", String::class.java)
                .invoke(mPowerProfile, "battery.capacity") as Double
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return batteryCapacity
    }

    private fun setUpToolbar() {
        binding.tbMain.tvToolbarTitle.text = getString(R.string.battery_information)
        binding.tbMain.ivEnd.visibility = View.VISIBLE
        binding.tbMain.ivEnd.setImageResource(R.drawable.ic_back)
    }

    private fun showDeviceInfo() {
        binding.tvModel.text = Build.MODEL
        // Double.toString gives text such as "3000.0 mAh", or "0.0 mAh" when the lookup failed.
        binding.tvCapacity.text = getBatteryCapacity().toString() + " mAh"
        binding.tvAndroidVersion.text = Build.VERSION.RELEASE
        binding.tvBuildId.text = Build.ID
    }

    private fun setClickListeners() {
        binding.tbMain.ivEnd.setOnClickListener(this)
    }

    /**
     * UNKNOWN, COLD and any other code map to "Unknown".
     */
    private fun getHealthText(health: Int): String = when (health) {
        // Labels are fixed English strings, not string resources.
        BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Over Heat"
        BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over Voltage"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Failure"
        else -> "Unknown"
    }
    // endregion

    override fun getCompleteListener() = this

    override fun onComplete() {

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches the receiver after teardown
        // starts.
        this.unregisterReceiver(this.batteryReceiver)
        super.onDestroy()
    }
}
