/*
 * Forwards a long press on a card to the owner presenter's click handler when a presenter is
 * attached.
 */
package app.smallvideo.seriescard;

import android.view.View;

public class CardLongClickListener implements View.OnLongClickListener {

    public final AdCardViewImpl owner;

    public CardLongClickListener(AdCardViewImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.presenter != null) {
            owner.presenter.onClick(view);
        }
        // False leaves the long press unconsumed.
        return false;
    }
}
