/*
 * Passes comment data from a comment fragment to its card, where the string becomes the title
 * panel's title.
 */
package detail.halfscreen.card;

import app.flags.comment.CommentHalfScreenCallBack;

public class CommentCallbackAdapter implements CommentHalfScreenCallBack {

    public final CommonHalfScreenCard card;

    public CommentCallbackAdapter(CommonHalfScreenCard card) {
        this.card = card;
    }

    /**
     * Does nothing when the card has no CardHelper; otherwise it sets the new title and then
     * reapplies the card's stored button text and action.
     */
    public void onCommentData(String s) {
        final CardHelper helper = card.halfScreenPresenter;
        if (helper != null) {
            helper.setTitle(s);
            card.halfScreenPresenter.updateInfo(card.buttonText, card.actionBean);
        }
    }
}
