/*
 * Runnable that plays the left side's group-out frame animation and, when it ends, replaces it
 * with a static left out-icon. It first registers an end listener on the bar's left animation view
 * and then posts a gift animation event for that view. If the view has not been bound yet, only
 * the log line runs.
 */
package app.login.live.container.component.widget.pk.bar;

import android.view.View;

import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;
import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.logging.core.Logger2;
import app.login.live.container.component.widget.gift.event.GiftAnimEvent;
import de.greenrobot.event.EventBus;

public class LeftGroupSendTask implements Runnable {

    public final CommonPKBar pkBar;

    public LeftGroupSendTask(CommonPKBar pkBar) {
        this.pkBar = pkBar;
    }

    @Override
    public void run() {
        if (pkBar.leftGroupOutView != null) {
            // The listener is registered before the event is posted, so the end callback is
            // already attached when the view is handed off through the event bus.
            pkBar.leftGroupOutView.setOnFrameAnimViewListener(new FrameAnimatorView.OnFrameAnimViewListener() {
                @Override
                public void onAnimStart() {

                }

                @Override
                public void onAnimEnd() {
                    // The frame animation is stopped before the icon is revealed, so the static
                    // image takes the animated view's place when the animation finishes.
                    pkBar.leftGroupOutView.stopAnim();
                    pkBar.leftOutIcon.setVisibility(View.VISIBLE);
                    pkBar.leftOutIcon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01buLuA21JNpf8N6bEt_!!6000000001017-2-tps-500-220.png");
                }
            });
            EventBus.getDefault().post(new GiftAnimEvent(pkBar.leftGroupOutView, "7925"));
        }
        Logger2.log("groupAnim leftSend");
    }
}
