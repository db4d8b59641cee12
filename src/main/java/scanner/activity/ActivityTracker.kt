package scanner.activity

import android.app.Activity

/**
 * The constructor is private, so only this class can create instances. instance starts out null.
 */
class ActivityTracker private constructor() {
    @JvmField
    var activities: MutableList<Activity> = mutableListOf()

    companion object {
        @JvmField
        var instance: ActivityTracker? = null
    }
}
