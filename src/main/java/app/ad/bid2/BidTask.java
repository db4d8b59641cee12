/*
 * Abstract ad holder that, on state reset, empties the ad's bid info list before the base reset
 * runs.
 */
package app.ad.bid2;

import app.ad.util2.AdHelper;
import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;

public abstract class BidTask extends BaseAdHolder {

    public BidTask(PlayerAdContext paContext, int playerType) {
        super(paContext);
    }



    @Override
    public void clearState() {

        try {

            // Any exception from the check or the clear is swallowed, so the base reset below
            // still runs.
            if (AdHelper.hasBidInfoList(adInfo)) {
                adInfo.getBidInfoList().clear();
            }
        } catch (Exception ignore) {
        }
        super.clearState();
    }
}
