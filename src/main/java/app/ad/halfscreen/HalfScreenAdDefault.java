/*
 * Bid task that wraps the player ad context with the fixed type code 7.
 */
package app.ad.halfscreen;

import ad.paster.PlayerAdContext;
import app.ad.bid2.BidTask;

public class HalfScreenAdDefault extends BidTask {

    public HalfScreenAdDefault(PlayerAdContext playerAdContext) {
        super(playerAdContext, 7);
    }
}
