/*
 * Falls back when the Weex pay page fails to render. It reports the failing url, detaches itself
 * from the view, reopens the url with wh_weex=false unless the scene is a popup, and finishes the
 * hosting activity.
 */
package app.pay.vippopup;

import android.app.Activity;

import upload.core.AdUtils2;
import vip.action.VipActionHelper;
import app.weex.core.WeexInstance;

import com.taobao.android.nav.Nav;
import com.youku.paysdk.cashier.VipPayView;

public class PageLoadErrorListener extends VipPayView.RenderListenerAdapter {
    public final VipPayView payView;
    public final String popupScene;
    public final String url;

    public PageLoadErrorListener(VipPayManager vipPayManager, String url, VipPayView vipPayView, String popupScene) {
        this.url = url;
        this.payView = vipPayView;
        this.popupScene = popupScene;
    }

    @Override
    public void onException(WeexInstance weexInstance, String code, String message) {
        AdUtils2.reportError("vip-pay-sdk", "6060", "页面加载错误：url = [" + this.url + "]");
        this.payView.setRenderListener(null);
        Activity findActivity = VipActionHelper.findActivity(weexInstance.context);
        String scene = this.popupScene;
        // A null scene skips the fallback but still finishes the activity. For example,
        // ?wh_weex=true&a=1 becomes ?wh_weex=false&a=1.
        if (scene != null && !scene.contains("popup")) {
            String fallbackUrl = this.url.replaceAll("wh_weex=true", "wh_weex=false");
            new Nav(findActivity).k(fallbackUrl);
        }
        if (findActivity != null) {
            findActivity.finish();
        }
    }
}
