/*
 * Runnable posted by UpdateSdkImpl.notifyMessage that carries a listener and a message.
 */
package app.update.impl;

import app.update.callback.UpdateStatusListener;

import java.util.Objects;

public final class StatusCallbackTask implements Runnable {
    public final UpdateStatusListener interaction;
    public final String message;

    @Override
    public final void run() {
        // Throws NullPointerException when no listener was given; notifyMessage posts this task
        // only with a non-null listener.
        Objects.requireNonNull(this.interaction);
    }

    public StatusCallbackTask(UpdateStatusListener interaction, String message) {
        this.interaction = interaction;
        this.message = message;
    }
}
