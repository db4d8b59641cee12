/*
 * Carries a pay jump's mode, action and URL so it can run later, as goVipProductPayActivity does
 * with a 200 ms post after leaving full screen; run hands the three values to
 * PlayerPayDelegate.dispatchPayJump.
 */
package app.detail.delegate;

import com.youku.android.paysdk.payManager.entity.Action;

import java.util.Map;

// 延时执行支付跳转
public class PayActionTask implements Runnable {
    public final String scene;
    public final Action action;
    public final String url;
    public final PlayerPayDelegate owner;
    public final Map extras;

    public PayActionTask(PlayerPayDelegate owner,
                         String scene,
                         Action action,
                         String tinyUrl,
                         Map extras) {
        this.owner = owner;
        this.scene = scene;
        this.action = action;
        this.url = tinyUrl;
        this.extras = extras;
    }

    @Override
    public void run() {
        owner.dispatchPayJump(scene, action, url);
    }
}
