/*
 * Logs, under the purchase activity's tag, whether the scroll view reports that its bottom has
 * been reached, with a different log line for each case; it changes no state.
 */
package app.guard.buy;

import com.youku.live.laifengcontainer.wkit.ui.guard.activity.BuyGuardActivityV2;
import com.youku.live.laifengcontainer.wkit.ui.guard.view.InteractiveScrollView;

import app.logging.core.Logger2;

/**
 * 守护购买界面滚动事件监听器
 */
public class GuardScrollListener implements InteractiveScrollView.OnScrollBottomListener {
    /**
     * Held so the callback can reach the activity's action button.
     */
    public final BuyGuardActivityV2 activity;

    public GuardScrollListener(BuyGuardActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom(boolean isReached) {
        Logger2.log("BuyGuardActivityV2", "OnBottom isReached>>>>>> = " + isReached);
        if (isReached) {
            activity.actionButton.getVisibility();
            Logger2.log("BuyGuardActivityV2", "OnBottom is Reached>>>>>>YES");
        } else {
            Logger2.log("BuyGuardActivityV2", "OnBottom is not Reached>>>>>>NO");
        }
    }
}
