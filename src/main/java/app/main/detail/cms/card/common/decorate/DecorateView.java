package app.main.detail.cms.card.common.decorate;

/**
 * A detail-page card view that draws its decoration with its own top and bottom padding, in px.
 */
public interface DecorateView {
    void setDecorateTopPadding(int topPadding);

    void setDecorateBottomPadding(int bottomPadding);
}
