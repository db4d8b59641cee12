package app.discover.content.helper;

import android.widget.PopupWindow;

import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopControlView;

import discover.function.FunctionZoneHelper;

/**
 * Takes away the tip bubble of one function type once its time on screen is over.
 */
public class TopControlRunnable implements Runnable {
    public final DiscoverTopControlView controlView;
    public final String functionType;

    public TopControlRunnable(DiscoverTopControlView controlView, String functionType) {
        this.controlView = controlView;
        this.functionType = functionType;
    }

    @Override
    public void run() {
        FunctionZoneHelper helper = controlView.functionZoneHelper;
        if (helper == null || helper.popupMap == null || functionType == null) {
            return;
        }
        PopupWindow popup = helper.popupMap.remove(functionType);
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
