package com.symedor.batteryalert.activities

import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.common.module.storage.AppPref
import dialogs.getLaunchedFromNotifName
import dialogs.setLaunchedFromNotif

/**
 * The launcher: records how the app was started and where it was installed from, then opens the
 * main screen.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLaunchedFromNotif(intent.getBooleanExtra(getLaunchedFromNotifName(), false))
        @Suppress("DEPRECATION")
        val installer = packageManager.getInstallerPackageName(packageName)
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", installer == "com.android.vending")
        launchActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
