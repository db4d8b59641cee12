/*
 * Holds the ad and bid, plus the start and end positions during which the floating ad may show;
 * clearing resets both positions to -1.
 */
package fenmenix.ui;

import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;

public class FenmeNixTimeWindow extends BaseAdHolder {
    public int endTime;
    public int startTime;

    public FenmeNixTimeWindow(PlayerAdContext playerAdContext) {
        super(playerAdContext);
    }

    @Override
    public void clearState() {
        super.clearState();
        this.startTime = -1;
        this.endTime = -1;
    }
}
