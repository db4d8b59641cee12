package scanner.activity

import android.app.Activity

/**
 * The scanner pages that are alive: each page adds itself when created and removes itself when
 * destroyed, creating the tracker first if instance is still null. instance starts out null.
 */
class ActivityTracker {
    @JvmField
    var activities: MutableList<Activity> = mutableListOf()

    companion object {
        @JvmField
        var instance: ActivityTracker? = null
    }
}
