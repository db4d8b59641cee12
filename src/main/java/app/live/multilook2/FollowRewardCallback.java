/*
 * Processes a follow response through a task posted to the room host. A null response, a null code
 * or a request that isRequestCurrent rejects for the host's requestState stops the task early.
 * Both "-302" and SUCCESS apply the followed state. Only SUCCESS shows the toast and submits the
 * drawToken from the response's data object.
 */
package app.live.multilook2;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

import app.live.util.LiveUtils;
import app.live.widget.WidgetUtil;

public class FollowRewardCallback implements IRequestCallback {

	public final RoomWidgetHost roomWidget;
	public final long requestTime;

	public FollowRewardCallback(RoomWidgetHost widget, long requestTime) {
		roomWidget = widget;
		this.requestTime = requestTime;
	}

	@Override
	public void onCallback(final IResponse result) {
		RoomWidgetHost.postTask(roomWidget, new Runnable() {
			@Override
			public void run() {
				if (result == null || result.getRetCode() == null) {
					return;
				}
				String value = result.getRetCode();
				if (!RoomWidgetHost.isCurrentRequest(requestTime, roomWidget.requestState)) {
					return;
				} else if ("-302".equals(value)) {
					RoomWidgetHost.applyFollowState(roomWidget, requestTime, true);
				} else if ("SUCCESS".equals(value)) {
					RoomWidgetHost.applyFollowState(roomWidget, requestTime, true);
					LiveUtils.showCenterToast2(roomWidget.context, "关注成功啦");
					String token = JSON.parseObject(result.getSource()).getJSONObject("data").getString("drawToken");
					((WidgetUtil) null).submitDrawToken(roomWidget.context, LiveUtils.parseLongSafe(roomWidget.userId), token);
				}
				// Any non-null code from a current request reaches this update, not only the two
				// codes matched above.
				roomWidget.updateFollowState(true);
			}
		}, 1);
	}

}
