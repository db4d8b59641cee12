package com.youku.virtuallover

import app.elralor.view.SpaceUiController

/**
 * Runs when the fade into chat status ends: the page takes clicks again (keyboardShown is the
 * page's busy flag), then the chat history is shown.
 */
class ChatStatusInnerAction(private val view: SpaceUiController, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        view.keyboardShown = false
        action()
    }
}
