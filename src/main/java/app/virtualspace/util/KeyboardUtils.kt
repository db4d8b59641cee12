/*
 * Measures the soft keyboard's height by comparing the window's visible frame with the root view's
 * height, and hides the keyboard through InputMethodManager. getKeyboardHeight keeps state across
 * calls: the gap seen while the keyboard counts as closed is stored and subtracted from later
 * readings.
 */
package app.virtualspace.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.IBinder
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.youku.virtuallover.ElraLorSpaceActivity
import kotlin.math.abs

object KeyboardUtils {
    val navigationBarHeight: Int
    var lastKeyboardOffset = 0
    var lastHeight = 0
    var pendingHeight = 0
    /** The keyboard height last measured by getKeyboardHeight; 0 while it is closed. */
    var keyboardHeight = 0
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Read once from the system dimen; if the resource is missing it stays 0, so any nonzero gap
     * counts as an open keyboard.
     */
    init {
        val resources = Resources.getSystem()
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        navigationBarHeight = if (resourceId != 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    fun getKeyboardHeight(activity: Activity): Int {
        val contentView = activity.window.decorView
        val currentDisplayFrame = Rect()
        contentView.getWindowVisibleDisplayFrame(currentDisplayFrame)
        val rootViewHeight = contentView.rootView.height

        val keyboardOffset = abs(rootViewHeight - currentDisplayFrame.bottom)

        // 可视高度比屏幕高度小超过一定值，我们就认为键盘弹出，否则键盘收回
        if (keyboardOffset <= navigationBarHeight) {
            lastKeyboardOffset = keyboardOffset
            keyboardHeight = 0
            return 0
        }
        // Example: root 2400, nav bar 132; a closed reading with frame bottom 2268 stores 132,
        // then frame bottom 1368 gives offset 1032 and height 900.
        keyboardHeight = keyboardOffset - lastKeyboardOffset
        return keyboardHeight
    }

    fun hideKeyboard(activity: ElraLorSpaceActivity, editText: EditText?) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null editText, or one not attached to a window, has no token, and then nothing is
        // hidden.
        val windowToken: IBinder? = editText?.windowToken
        if (windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    interface HeightListener {
        fun onHeightChanged(keyboardHeight: Int)
    }
}
