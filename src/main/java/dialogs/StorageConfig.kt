/*
 * Holds storage file names and paths as private top-level values with accessor functions, plus an
 * in-memory flag recording a notification launch.
 */
package dialogs

import android.os.Environment
import java.io.File

private var adDataFileName = "adDataFile"
private var launchedFromNotifName = "launchedFromNotif"
/**
 * This path is resolved once, when this file's top-level values are initialized.
 */
private var photoBlenderDir = Environment.getExternalStorageDirectory().toString() +
        File.separator + "Photo Blender"

private var imagesDir = photoBlenderDir + File.separator + "Photo Blender Images"
private var tempDir = photoBlenderDir + File.separator + ".temp"

/**
 * The flag starts false in each process, is not persisted, and changes only through
 * setLaunchedFromNotif.
 */
private var launchedFromNotif = false

fun getAdDataFileName(): String = adDataFileName

fun getLaunchedFromNotifName(): String = launchedFromNotifName

fun isLaunchedFromNotif(): Boolean = launchedFromNotif
fun setLaunchedFromNotif(fromNotif: Boolean) {
    launchedFromNotif = fromNotif
}
