package com.warkiz.widget

/** Part of the IndicatorSeekBar replacement: the slider's state while it is dragged. */
class SeekParams(val progress: Int)
