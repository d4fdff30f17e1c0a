package callbacks

/**
 * Told when a purchase answer or a tone choice completes; screens that preview tones also play
 * and stop them.
 */
interface AlarmSoundCallback {
    fun onComplete()

    fun playAlarmSound(mode: Int) {}

    fun stopAlarmSound() {}
}
