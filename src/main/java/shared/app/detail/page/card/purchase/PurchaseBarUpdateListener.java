package shared.app.detail.page.card.purchase;

import com.youku.detailchild.purchase_bar.ChildPurchaseBarView;

/**
 * Set on a purchase bar by the detail page holding it: when the bar's offer countdown runs out,
 * the bar asks detailPage for a full ("big") refresh so the new price and state show.
 */
public class PurchaseBarUpdateListener implements ChildPurchaseBarView.PagerUpdateListener {

    /** The page side of the bar: reloads the whole detail page. */
    public interface DetailPage {
        void notifyBigRefresh();
    }

    public final DetailPage detailPage;

    public PurchaseBarUpdateListener(DetailPage detailPage) {
        this.detailPage = detailPage;
    }
}
