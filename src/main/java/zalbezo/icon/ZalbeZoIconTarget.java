/*
 * When the heat icon image arrives, sizes it to a defaultPadding square, caches it in the shared
 * iconCache under the heat icon, and shows it as the left compound drawable of normalMark; a null
 * resource changes nothing.
 */
package zalbezo.icon;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;
import app.image.loader.drawable.callback.ReleaseCallback;

import com.alibaba.vase.v2.petals.livesquarecommon.view.ZalbeZoCommonView;
import com.youku.arch.v2.pom.feed.property.LiveHeat;

public class ZalbeZoIconTarget extends ExposureCallback {

    public final ZalbeZoCommonView view;
    public final LiveHeat heat;
    public ZalbeZoIconTarget(ZalbeZoCommonView view, LiveHeat heat) {
        this.view = view;
        this.heat = heat;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        super.onResourceReady(resource);
        if (resource != null) {
            // Drawables that implement ReleaseCallback are told through onImageSet before being
            // shown.
            if (resource instanceof ReleaseCallback)
                ((ReleaseCallback) resource).onImageSet();
            // setCompoundDrawables draws with the bounds already set on the drawable, unlike the
            // WithIntrinsicBounds variant, so the bounds must be set before the call below.
            resource.setBounds(0, 0, ZalbeZoCommonView.defaultPadding, ZalbeZoCommonView.defaultPadding);
            ZalbeZoCommonView.iconCache.put(heat.icon, resource);

            view.normalMark.setCompoundDrawables(resource, null, null, null);
        }
    }

}
