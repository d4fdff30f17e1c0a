/*
 * Shows a promotional screen built from cached ad data. init reads the stored JSON through
 * DataUtils, parses it with Gson into adDataResponse, and fills the logo, description and button
 * texts from its changeStatus part. Click listeners are set last in init, so adDataResponse is
 * assigned before any click reads it. Navigate opens the changeStatus store URL. Skip starts
 * MainActivity with a comeFromDemo flag and closes this screen.
 */
package com.symedor.batteryalert.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import base.BaseActivity
import callbacks.AlarmSoundCallback
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.symedor.batteryalert.R
import com.google.gson.Gson
import app.batteryalert.binding.DemoBinding
import dialogs.DataUtils

class DemoActivity : BaseActivity() ,View.OnClickListener{
    override fun getCompleteListener(): AlarmSoundCallback? = null

    private lateinit var binding : DemoBinding
    private lateinit var adDataResponse : AdDataResponse

    override fun onBackPressed() {
        // Closes this activity and those below it in the task instead of returning to a previous
        // screen.
        finishAffinity()
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvNavigate -> {
                openUrl(adDataResponse.changeStatus?.playStoreUrl)
            }
            R.id.tvSkip -> {
                openMainActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DemoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        init()
    }
    override fun getTitleResId(): Int? = null


    // Private Functions

    private fun openUrl(url: String?) {
        // A null URL does nothing.
        url?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            startActivity(intent)
        }
    }

    private fun init() {
        val dataString = DataUtils.getAdData(this)
        adDataResponse = Gson().fromJson(dataString, AdDataResponse::class.java)
        val changeStatus = adDataResponse.changeStatus
        try {
            // Logo-loading exceptions are printed and the rest of init still runs.
            Glide.with(this).load(changeStatus?.appLogo).into(binding.ivAppLogo)
        } catch (e : Exception){
            e.printStackTrace()
        }
        binding.tvDescription.text = changeStatus?.description
        // Button text may hold a title and a label separated by "##"
        val buttonText = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        // Needs exactly two parts: "Get##Install" gives title "Get" and button "Install". "Get##"
        // drops its empty tail to one part, and "A##B##C" has three, so both show the raw text on
        // the button.
        if(buttonText != null && buttonText.size == 2){
            binding.tvButtonTitle.text = buttonText[0]
            binding.tvNavigate.text = buttonText[1]
        } else binding.tvNavigate.text = changeStatus?.buttonText
        setClickListeners()
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            // Tells MainActivity it was opened from this screen.
            putExtra("comeFromDemo", true)
        })
        // Removes this screen so back from MainActivity does not return here.
        finish()
    }

    private fun setClickListeners() {
        binding.tvNavigate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
    }
}
