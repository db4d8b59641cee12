package detail.halfscreen.card;

import c.q0.j4.language.OnResultListener;

/**
 * Hides the card when the result callback is invoked.
 */
public class CardHideListener implements OnResultListener {

    public final CommonHalfScreenCard card;

    public CardHideListener(CommonHalfScreenCard card) {
        this.card = card;
    }

    /**
     * Any result, true or false, hides the card with animation.
     */
    @Override
    public void onResult(boolean b) {
        this.card.hide2();
    }

}
