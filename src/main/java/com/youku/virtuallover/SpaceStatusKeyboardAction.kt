package com.youku.virtuallover

import app.elralor.view.SpaceUiController

/**
 * Waits for the keyboard to close (the page runs it once then): then plays the transition back
 * to space status, which ends with innerAction.
 */
class SpaceStatusKeyboardAction(private val view: SpaceUiController, private val innerAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        view.collapseInput(innerAction)
    }
}
