package app.immersion.pullguide;

import com.youku.android.oneimmrflow.CardData;

/**
 * Hears the exposure of an immersive flow's cards: a card came into view (visible) and a card
 * became the one shown (show), with the card's id, data and position.
 */
public abstract class BaseExposureReporter {

    public abstract void onItemVisible(String cardId, CardData cardData, int position);

    public abstract void onItemShow(String cardId, CardData cardData, int position);
}
