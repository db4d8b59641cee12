/*
 * Holds one process-wide SharedPreferences reference, which stays null until a caller assigns it.
 */
package app.archive

import android.content.SharedPreferences

object PrefsHolder {
    @JvmField
    var prefs: SharedPreferences? = null
}
