package common.core.social.dynamic.feed.base.presenter.action;

/**
 * An action a feed card's header hands to its presenter (CommonHeaderContract$Presenter.handleAction).
 * The header presenter decides what to do by the action's own type.
 */
public interface BaseActivity2 {
}
