/*
 * Counts content-change notifications and fires onCapture on every third one, then starts counting
 * again and logs the event.
 */
package app.capture

import android.database.ContentObserver
import android.os.Handler
import app.h5.container.internal.H5Logger

class CaptureObserver (
    private val onCapture: () -> Unit, handler: Handler
) : ContentObserver(handler) {
    
    private var changeCount = 0

    override fun onChange(selfChange: Boolean) {
        changeCount++
        if (changeCount == 3) {
            onCapture()
            // Resetting means each later capture also needs three fresh changes.
            changeCount = 0
            H5Logger.logInfo("TAG", "receive capture event")
        }
    }
}
