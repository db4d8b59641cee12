package app.ad.bid2;

import ad.interaction.callback.ClickCallback;

/**
 * The interaction view's close and click: a close ends the interaction, a click opens the ad.
 */
public class AvatarEditView implements ClickCallback {
    public final PasterView view;

    public AvatarEditView(PasterView view) {
        this.view = view;
    }

    @Override
    public void onClose() {
        if (view.interactionController != null) {
            view.interactionController.stopInteraction();
            view.interactionController = null;
        }
    }

    @Override
    public void onClick() {
        view.presenter.onAdClick();
    }
}
