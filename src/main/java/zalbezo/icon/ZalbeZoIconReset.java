/*
 * When the heat icon fails to load, clears the compound drawables of the view's normalMark and
 * removes the heat icon's entry from the shared iconCache, so no old drawable stays cached for
 * that key.
 */
package zalbezo.icon;

import app.log3.ImageLoadErrorCallback;
import image.loader.event.ImageFailEvent;

import com.alibaba.vase.v2.petals.livesquarecommon.view.ZalbeZoCommonView;
import com.youku.arch.v2.pom.feed.property.LiveHeat;

public class ZalbeZoIconReset extends ImageLoadErrorCallback {
    public final ZalbeZoCommonView view;
    public final LiveHeat heat;
    public ZalbeZoIconReset(ZalbeZoCommonView view, LiveHeat heat) {
        this.view = view;
        this.heat = heat;
    }

    @Override
    public void onLoadFailed(ImageFailEvent event) {
        view.normalMark.setCompoundDrawables(null, null, null, null);
        ZalbeZoCommonView.iconCache.remove(heat.icon);
    }

}
