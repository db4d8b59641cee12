/*
 * Wraps one ActionButton reference that can be shared and replaced.
 */
package app.smallvideo.interactive;

import app.core.svideo.feed.action.ActionButton;

public class StateHolder {
    public ActionButton state;

    public StateHolder(ActionButton state) {
        this.state = state;
    }
}
