/*
 * Shows the app's license credits. On create it inflates a web view layout, sets the toolbar
 * title, and makes the end icon visible as a back button. It then insets the web view
 * horizontally, colors the status bar, and loads the HTML pages bundled under the assets "license"
 * folder. Zoom and overview-fit settings are applied to the web view before any page is loaded.
 */
package com.symedor.batteryalert.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import callbacks.AlarmSoundCallback
import com.common.module.databinding.CommanActivityWebviewAllBinding
import com.symedor.batteryalert.R
import java.io.IOException
import base.BaseActivity

class LicenseDetailActivity : BaseActivity() {

    private lateinit var binding: CommanActivityWebviewAllBinding

    override fun getTitleResId(): Int? = null

    override fun getCompleteListener(): AlarmSoundCallback? = null

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommanActivityWebviewAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        setUpToolbar()
        // The cast needs the web view's parent layout to give it margin layout params. setMargins
        // takes pixels, so the 20 is not scaled for screen density.
        val params = binding.wvAll.layoutParams as ViewGroup.MarginLayoutParams
        val margin = 20
        params.setMargins(margin, 0, margin, 0)
        binding.wvAll.layoutParams = params

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        loadUrl()
    }

    private fun loadUrl() {
        val wv = binding.wvAll
        wv.clearCache(true)
        wv.settings.builtInZoomControls = true
        wv.setInitialScale(2)

        wv.settings.loadWithOverviewMode = true
        wv.settings.useWideViewPort = true

        var fileNames: Array<String?>? = null
        try {
            fileNames = this.assets.list("license")!!
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // If listing the folder throws, the error is only printed, fileNames stays null, and
        // nothing is loaded.
        if (fileNames == null) return
        for (fileName in fileNames) {
            // Blank entries and names not ending in ".html" are skipped, and each matching name is
            // passed to loadUrl in listing order.
            if (!TextUtils.isEmpty(fileName) && fileName!!.endsWith(".html")) {
                wv.loadUrl("file:///android_asset/license/$fileName")
            }
        }
    }

    private fun setUpToolbar() {
        binding.tvToolbarTitle.text = getString(R.string.license_credits)
        binding.ivEnd.visibility = View.VISIBLE
        binding.ivEnd.setOnClickListener { onBackButtonClick(it) }
    }
}
