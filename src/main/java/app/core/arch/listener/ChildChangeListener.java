package app.core.arch.listener;

import app.core.arch.event.ChildEvent;

/**
 * Told whether adding (or removing) a child of a component went through.
 */
public interface ChildChangeListener {

    void onSuccess(ChildEvent event);

    void onFailure(ChildEvent event);
}
