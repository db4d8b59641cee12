package com.youku.virtuallover

import app.elralor.view.SpaceUiController

/**
 * Runs once the page is back in space status: the page takes clicks again, then the prompt
 * messages are shown.
 */
class SpaceStatusInnerAction(private val view: SpaceUiController, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        view.keyboardShown = false
        action()
    }
}
