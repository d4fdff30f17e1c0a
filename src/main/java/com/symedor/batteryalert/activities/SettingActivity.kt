/*
 * The settings screen has a toolbar back arrow, a row that opens LicenseDetailActivity and a row
 * that shows the update-check dialog.
 */
package com.symedor.batteryalert.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.batteryalert.binding.ToolbarBinding
import base.BaseActivity
import com.symedor.batteryalert.R
import dialogs.showDialogForCheckUpdate

/** Settings: the licences and the update check. */
class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The toolbar is bound through an id from com.module's R, so activity_setting must include
        // the toolbar view with that id.
        val toolbar = ToolbarBinding.bind(findViewById(com.module.R.id.tbMain))
        toolbar.tvToolbarTitle.text = getString(R.string.settings)
        // The end icon is made visible and reused as the back arrow; tapping it goes through
        // onBackPressed, like the system back.
        toolbar.ivEnd.visibility = View.VISIBLE
        toolbar.ivEnd.setImageResource(R.drawable.ic_back)
        toolbar.ivEnd.setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tvLicense).setOnClickListener {
            launchActivity(Intent(this, LicenseDetailActivity::class.java))
        }
        findViewById<View>(R.id.tvCheckUpdate).setOnClickListener { showDialogForCheckUpdate() }
    }
}
