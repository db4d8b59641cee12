/*
 * Shows or hides the responsive view's recycler view on each size change, through
 * DebugModule.hideView and showView. Phones use widthThreshold and tablets use altWidthThreshold.
 */
package app.card.teleplay;

import app.log3.Logger2;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayResponsiveView;
import com.youku.arch.eastenegg.DebugModule;

/**
 * resize监听
 */
public class HighTelePlayResponsiveResizeListener implements ResponsiveListener {
    public final int widthThreshold;
    public final int altWidthThreshold;
    public final HighTelePlayResponsiveView responsiveView;

    public HighTelePlayResponsiveResizeListener(HighTelePlayResponsiveView responsiveView, int widthThreshold, int altWidthThreshold) {
        this.responsiveView = responsiveView;
        this.widthThreshold = widthThreshold;
        this.altWidthThreshold = altWidthThreshold;
    }

    @Override
    public void onResponsive(ResponsiveSize size) {
        int width = size.suggestWidth;
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HighTelePlayResponsiveView", "onResponsive suggestWidth:" + width);
        }
        // A width strictly below the device's threshold hides the list, and a device reported as
        // neither phone nor tablet always shows it. For example, on a phone with widthThreshold
        // 600, width 599 hides the list and width 600 shows it.
        if ((DeviceUtils.isPhone() && width < widthThreshold) || (DeviceUtils.isTablet() && width < altWidthThreshold)) {
            DebugModule.hideView(responsiveView.recyclerView);
        } else {
            DebugModule.showView(responsiveView.recyclerView);
        }
    }
}
