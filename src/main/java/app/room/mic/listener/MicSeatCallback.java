/*
 * Callback for mic views being shown or hidden, which also supplies a MessageCallback controller.
 */
package app.room.mic.listener;

import android.view.View;

import app.room.chat.adapter.MessageCallback;

public interface MicSeatCallback {
    void onMicShown(View view);
    void onMicHidden(View view);
    MessageCallback getMicController();
}
