/*
 * Loads older chat history when the space page is pulled to refresh; load-more gestures do
 * nothing. The presenter's loadingMore flag blocks overlapping requests. The messageId of the
 * first message in the chat adapter is the paging anchor, and an MTOP history request asks for up
 * to 50 messages, with both presenter actions handed to the callback.
 */
package app.elralor.view;

import com.alibaba.fastjson.JSONObject;
import com.youku.virtuallover.SpacePresenter;
import com.youku.virtuallover.LoadMoreChatHistoryAction;
import com.youku.virtuallover.LoadMoreChatHistoryDoneAction;
import com.youku.virtuallover.utils.RequestChatHistoryCallback;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.elralor.view.listener.ChatAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** 刷新监听器 */
public final class SpaceRefreshListener implements OnRefreshLoadMoreListener {

    /** 单聊空间页活动 */
    public final SpaceUiController spaceActivity;

    /** 构造函数 */
    public SpaceRefreshListener(SpaceUiController spaceActivity) {this.spaceActivity = spaceActivity;}

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {}

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(spaceActivity.refreshLayout != null) spaceActivity.refreshLayout.autoRefresh();
        SpacePresenter presenter = spaceActivity.presenter;
        // Without a presenter there is nothing to page, so the refresh ends without sending a
        // request.
        if(presenter == null) return;
        // The flag is set before sending; until something resets it, later refreshes return here
        // without sending a request.
        if(presenter.loadingMore) return;
        presenter.loadingMore = true;
        ChatAdapter chatAdapter = presenter.view.panelHelper;
        // The message at index 0 anchors the page: for messages [A, B, C] A's messageId is sent.
        // An empty list or a missing adapter gives a null messageId, which still goes into the
        // request.
        JSONObject firstMsg = ( chatAdapter != null ) ?
                ( (chatAdapter.messages.size() > 0) ? chatAdapter.messages : null ) != null ?
                            chatAdapter.messages.get(0) : null : null ;
        String messageId = (firstMsg != null) ? firstMsg.getString("messageId") : null;
        String virtualId = presenter.virtualId;
        LoadMoreChatHistoryAction onSuccess = new LoadMoreChatHistoryAction(presenter);
        LoadMoreChatHistoryDoneAction onFailure = new LoadMoreChatHistoryDoneAction(presenter);
        // 请求更早的聊天记录
        MtopRequest request = MiscUtils.createMtopRequest("mtop.youku.ai.chat.history", "1.0", true, true);
        HashMap map = MiscUtils.createMap("virtualId", virtualId, "messageId", messageId);
        // pageSize is sent as the string "50", next to the device info string under system_info.
        map.put("pageSize", "50");
        map.put("system_info", new SystemInfo2().toString());
        request.setData(ReflectUtil.convertMapToDataStr(map));
        String message = "requestChatHistory() called with: data = " + request.getData();
        // The callback gets both presenter actions built above; connection and socket timeouts are
        // each 5000 ms.
        MtopProvider.getMtop().build(request, MtopProvider.getTtid()).b(new RequestChatHistoryCallback(onFailure, onSuccess))
                .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e();
    }
}
