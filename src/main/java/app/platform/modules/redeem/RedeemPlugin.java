package app.platform.modules.redeem;

import app.platform.modules.redeem.callback.AppInfo;
import app.platform.modules.redeem.data.AppInfoData;

import com.hihonor.hm.redeem.RedeemView;

/**
 * The default user data of a redeem view: the userData attribute it was inflated with.
 */
public class RedeemPlugin implements AppInfo {
    public final RedeemView view;

    public RedeemPlugin(RedeemView view) {
        this.view = view;
    }

    @Override
    public AppInfoData getAppInfo() {
        AppInfoData infoData = new AppInfoData();
        infoData.data = view.userData;
        return infoData;
    }
}
