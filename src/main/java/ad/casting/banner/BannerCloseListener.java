/*
 * Handles the close control of a banner. When the view has an ad item, it reports a close monitor
 * event. It then empties the container it was given and tells the view's listener onAdClose.
 */
package ad.casting.banner;

import android.view.View;
import android.view.ViewGroup;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

public class BannerCloseListener implements View.OnClickListener {
    public final NovelBannerAdView host;
    public final ViewGroup container;

    public BannerCloseListener(NovelBannerAdView h, ViewGroup c) {
        this.host = h;
        this.container = c;
    }

    @Override
    public void onClick(View v) {
        if (host.advItem != null) {
            ExposeWrapper.getInstance().reportCloseMonitor(host.advItem, false, false);
        }
        container.removeAllViews();
        host.callback.onAdClose();
    }
}
