package app.main.dynamic.core.event.action.reservation;

import dynamic.action.BaseAction;

/**
 * A dynamic-card action that reserves or cancels a reservation. Its requests carry a
 * SubscribeState that holds the action weakly; on success the answer callbacks write the new
 * subscribe state through the action's data center.
 */
public abstract class SubscribeAction extends BaseAction {
}
