/*
 * Shows the result message as a tip, using the adapter's context, but only when the subscription
 * change was triggered by a click.
 */
package c.q0.g3.g.subscribe;

import app.home.follow.tip.FocusManager;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

/**
 * 关注后的回调事件
 */
public class SubscribeChangeCallback extends SubscribeService.SubscribeCallback {

  public final SubscribeNodeAdapter adapter;

  public SubscribeChangeCallback(SubscribeNodeAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo resultInfo) {
    // Changes from any other source show no tip.
    if (resultInfo.isTriggerFromClick) {
      FocusManager.getInstance().showTip(adapter.context, resultInfo.resultMsg);
    }
  }

}
