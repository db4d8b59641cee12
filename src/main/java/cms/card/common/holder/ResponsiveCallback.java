/*
 * Passes responsive size changes on to a ResponsiveCard: it stores the new size on the card, then
 * calls the card's refresh listener if one is set.
 */
package cms.card.common.holder;

import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

public class ResponsiveCallback implements ResponsiveListener {
    public final ResponsiveCard item;

    public ResponsiveCallback(ResponsiveCard responsiveCard) {
        this.item = responsiveCard;
    }

    @Override // app.responsive.callback.ResponsiveListener
    public void onResponsive(ResponsiveSize responsiveSize) {
        if (responsiveSize != null) {
            ResponsiveCard responsiveCard = this.item;
            // The size is stored before onRefresh runs, so the listener can read the new value
            // from the card. A null size is ignored and the previous one is kept.
            responsiveCard.responsiveSize = responsiveSize;
            ResponsiveCard.RefreshListener refreshListener = responsiveCard.refreshListener;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }
}
