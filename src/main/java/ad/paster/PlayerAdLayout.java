/*
 * Card for a player ad whose layout id is the same fixed resource for every ad type.
 */
package ad.paster;

import app.ui.BaseCard;

import com.hihonor.youku.video.R;

public class PlayerAdLayout extends BaseCard {
    public PlayerAdLayout(int adType) {
        super(adType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xadsdk_yp_player_ad_youku;
    }
}
