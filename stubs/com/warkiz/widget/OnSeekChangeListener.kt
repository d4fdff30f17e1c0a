// Replacement, not the library: the IndicatorSeekBar library is not served by any registry here.
package com.warkiz.widget

/** Part of the IndicatorSeekBar replacement: hears a drag from start to stop. */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}
