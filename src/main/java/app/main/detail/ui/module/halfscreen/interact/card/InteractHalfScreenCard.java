package app.main.detail.ui.module.halfscreen.interact.card;

import android.view.View;
import android.widget.FrameLayout;

import app.detail.activity.ActivityData2;
import detail.halfscreen.card.AbstractHalfScreenCard;

/**
 * The half-screen card that hosts an interactive or multi-screen business's right view: the page
 * puts that view into the card's container when the business asks for the half screen.
 */
public class InteractHalfScreenCard extends AbstractHalfScreenCard {
    /** The card's root; the business's view fills it. */
    public final FrameLayout container;
    /** The business's view shown in the container, once set. */
    public View contentView;

    public InteractHalfScreenCard(ActivityData2 data) {
        super(data);
        this.container = getActivityContext() == null ? null : new FrameLayout(getActivityContext());
    }

    @Override
    public View getCardView() {
        return container;
    }
}
