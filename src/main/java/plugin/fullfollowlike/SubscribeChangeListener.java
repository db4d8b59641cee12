/*
 * Result listener that performFollowClick passes to changeSubscribeStatus. In debug builds it logs
 * the new follow state, whether a click triggered it and the result message; otherwise it does
 * nothing.
 */
package plugin.fullfollowlike;

import app.base.util.DebugConfig;
import app.common.helpers.MiscUtils;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

public class SubscribeChangeListener
  extends SubscribeService.a_2
{
  public SubscribeChangeListener(FullFollowAndLikeView paramFullFollowAndLikeView) {}
  
  @Override
  public void b(SubscribeResultInfo.SubscribeChangeInfo paramSubscribeChangeInfo)
  {
    if (DebugConfig.isDebug()) {
      MiscUtils.logBuilderWithString(MiscUtils.newBuilder("changeSubscribeStatusSuccess: b = ").append(paramSubscribeChangeInfo.isFollow).append(",isTriggerFromClick = ").append(paramSubscribeChangeInfo.isTriggerFromClick).append(",s = "), paramSubscribeChangeInfo.resultMsg, "FullFollowAndLikeView");
    }
  }
}
