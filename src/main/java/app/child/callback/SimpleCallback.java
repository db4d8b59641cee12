package app.child.callback;

import app.main.phone.child.baby.callback.SaveCallback;

/**
 * Told how a child-page step ended: the baby info was saved (onSuccess) or the dialog flow that
 * edits it is over (onComplete). A listener overrides the one it cares about. As a save
 * callback it hears onComplete when the save has finished.
 */
public interface SimpleCallback extends SaveCallback {

    default void onSuccess() {
    }

    default void onComplete() {
    }
}
