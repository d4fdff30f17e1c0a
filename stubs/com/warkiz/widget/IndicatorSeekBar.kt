// Replacement, not the library: the IndicatorSeekBar library is not served by any registry here.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.roundToInt

/**
 * Small working replacement for the IndicatorSeekBar library, which no registry here serves: a
 * slider that reports to an [OnSeekChangeListener] as the user drags, and describes its position
 * with the indicator text format.
 */
class IndicatorSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    private var indicatorTextFormat = "\${PROGRESS}"

    fun setProgress(progress: Float) {
        setProgress(progress.roundToInt())
    }

    /** "\${PROGRESS}" in [format] stands for the current progress. */
    fun setIndicatorTextFormat(format: String) {
        indicatorTextFormat = format
        contentDescription = indicatorTextFormat.replace("\${PROGRESS}", progress.toString())
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener.onSeeking(SeekParams(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }
}
