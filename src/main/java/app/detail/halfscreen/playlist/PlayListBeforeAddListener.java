/*
 * Hands the continuous-play service the playlist card's own component whenever the component about
 * to be added has the same type, and null for a null component or any other type.
 */
package app.detail.halfscreen.playlist;

import app.core.arch.model.ModuleComponent;

import com.youku.onepage.service.detail.playcontinuously.PlayContinuouslyService;

public class PlayListBeforeAddListener implements PlayContinuouslyService.BeforeAddComponentsListener {
    public final PlayListHalfScreenCard card;

    public PlayListBeforeAddListener(PlayListHalfScreenCard playListHalfScreenCard) {
        this.card = playListHalfScreenCard;
    }

    @Override
    public ModuleComponent beforeAddComponents(ModuleComponent pageComponent) {
        return pageComponent != null && pageComponent.getType() == card.cardData.getType() ? card.cardData : null;
    }
}
