/*
 * Writes debug-level messages through one shared "scanSdk" logger; a null message throws
 * NullPointerException.
 */
package scanner.log

import android.util.Log
import app.logging.LogSettings

object ScanLog {

    @JvmField
    val logger = LogSettings("scanSdk")

    @JvmStatic
    fun log(tag: String, data: String?) {
        logger.log(Log.DEBUG, tag, data!!, null)
    }

}
