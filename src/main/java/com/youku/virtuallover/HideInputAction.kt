/*
 * Hides the soft keyboard, drops input focus and resets the stored keyboard height to zero.
 */
package com.youku.virtuallover

import app.virtualspace.util.KeyboardUtils

class HideInputAction(private val m: SpacePresenter) : () -> Unit {
    override fun invoke() {
        KeyboardUtils.hideKeyboard(m.view.activity, m.view.inputField)
        m.view.inputField?.clearFocus()
        KeyboardUtils.keyboardHeight = 0
    }
}
