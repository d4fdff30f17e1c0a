package dialogs

import android.content.Context
import java.io.File

object DataUtils {

    /** The ad data that the ad server's answer was stored as, in the app's own files. */
    fun getAdData(context: Context): String = File(context.filesDir, getAdDataFileName()).readText()
}
