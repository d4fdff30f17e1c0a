// Replacement, not the library: the IndicatorSeekBar library is not served by any registry here.
package com.warkiz.widget

/** Part of the IndicatorSeekBar replacement: the slider's state while it is dragged. */
class SeekParams(val progress: Int)
