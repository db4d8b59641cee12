/*
 * Event handler that records an impression for its bid and then shows the owner's image. It
 * exposes the bid as "interact_imp" and reports event 1207.
 */
package ad.interaction.view2;

import android.view.View;

import app.ads.AdSdkManager;
import ad.weex.util.AdHelper;
import image.loader.event.Event2;
import image.loader.event.EventHandler;

import com.alimm.xadsdk.base.model.BidInfo;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ImpressionListener implements EventHandler {

    public final InteractionView owner;

    public final BidInfo info;

    public ImpressionListener(InteractionView owner, BidInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // report
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(info, "interact_imp", false, false);
        AdHelper.reportInteraction("ad_trade", "1207", info, null);
        TUrlImageView img = owner.imageView;
        // The image is shown, and the visibility listener is told true, only while the owner still
        // holds the image. Null is then handed to succListener.
        if (img != null) {
            img.setVisibility(View.VISIBLE);
            if (owner.visibilityListener != null) {
                owner.visibilityListener.onVisibilityChanged(true);
            }
            owner.imageView.succListener(null);
        }
        return false;
    }
}
