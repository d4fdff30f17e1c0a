package listeners

import callbacks.AlarmSoundCallback

/**
 * The tone dialog's listener: a tapped tone is previewed through the screen's sound callback.
 */
interface OnCompleteListener {
    fun onComplete()

    fun getSoundCallback(): AlarmSoundCallback

    fun onRingtoneSelected(position: Int) {
        getSoundCallback().playAlarmSound(position)
    }
}
