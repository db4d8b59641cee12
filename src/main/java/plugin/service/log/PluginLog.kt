/*
 * Sends debug and error messages to one shared "PluginService" logger at the matching Android
 * level; a null message throws at the !! operator.
 */
package plugin.service.log

import android.util.Log
import app.logging.LogSettings

object PluginLog {
    val logger = LogSettings("PluginService")

    fun logDebug(tag: String, message: String?) {
        logger.log(Log.DEBUG, tag, message!!, null)
    }

    fun logError(tag: String, message: String?) {
        logger.log(Log.ERROR, tag, message!!, null)
    }

}
