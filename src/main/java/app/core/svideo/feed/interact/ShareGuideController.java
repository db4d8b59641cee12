package app.core.svideo.feed.interact;

import app.core.svideo.feed.action.ActionButton;

/**
 * The share-channel guide of a card: the share button whose icon shows the channel to share to
 * for a while (see SvInteractivePresenter.showShareGuide).
 */
public class ShareGuideController {
    public final ActionButton button;

    public ShareGuideController(ActionButton button) {
        this.button = button;
    }
}
