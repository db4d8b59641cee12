package app.game.container;

import android.content.Context;

import app.game.container.callback.ContainerVersionCallback;

/** What the game container offers the app: its version, told through the callback. */
public interface MaterialResult {

    void getContainerVersion(Context context, ContainerVersionCallback callback);
}
