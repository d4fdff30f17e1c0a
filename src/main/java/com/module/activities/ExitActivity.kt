package com.module.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.module.R

/** Asks before leaving: yes closes the app, no returns to the screen below. */
class ExitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        findViewById<View>(R.id.btnYes).setOnClickListener { finishAffinity() }
        findViewById<View>(R.id.btnNo).setOnClickListener { finish() }
    }
}
