/*
 * Handles one page of history messages from a MessageViewResponse. It updates the shared
 * MessageListState, meaning hasMore and the minMsgId/minMsgTime paging cursor, and converts
 * entities through state.buildItem. It then prepends the items to the page's messageList and
 * refreshes the adapter. The listener must be a ChatPageView.LoadCallback, and the refresh flag
 * together with the listener's isRefresh decides whether the list is cleared and how it scrolls.
 * Failures are ignored.
 */
package chat.state;

import androidx.recyclerview.widget.RecyclerView;

import chat.face.ChatEventMarker;

import chat.model.ChatMessageItem;
import chat.model.ChatPageView;

import chat.ui.adapter.MessageListController;

import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.response.MessageViewResponse;

import im.accs.dispatch.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求回调
 */

public class LoadMoreCallback implements ResultCallback {
    public final MessageListState state;
    public final ChatEventMarker listener;
    public final boolean refresh;

    public LoadMoreCallback(MessageListState state, ChatEventMarker listener, boolean refresh) {
        this.state = state;
        this.listener = listener;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object object) {
        // A null response leaves both state and UI untouched.
        MessageViewResponse rsp = (MessageViewResponse) object;
        if (rsp != null) {
            // 1. 更新是否有更多模式
            state.hasMore = rsp.isHasMore();

            List<MessageEntity> entityList = rsp.getMessageEntityList();
            // An empty page forces hasMore to false even if the server reported more.
            if (entityList == null || entityList.isEmpty()) {
                state.hasMore = false;
                return;
            }
            // 2. 根据messageEntity构造ChatMessageItem
            List<ChatMessageItem> items = new ArrayList<>(rsp.getMessageEntityList().size());
            for (MessageEntity entity : rsp.getMessageEntityList()) {
                ChatMessageItem item = state.buildItem(entity);
                // Entities that convert to null or to DELETE_ITEM are skipped.
                if (item != null && item.getType() != MsgItemType.DELETE_ITEM) {
                    items.add(item);
                }
            }

            // 3. 更新分页loadMore需要的字段
            if (!ChatUtil.o(items)) {
                // Index 0 of the page becomes the cursor for the next loadMore request.
                ChatMessageItem firstItem = items.get(0);
                if (null != firstItem) {
                    state.minMsgId = firstItem.msgId;
                    state.minMsgTime = firstItem.msgTime;
                }
            }

            // 4. 通知listener(填充UI和刷新)
            if (null != listener) {
                ChatPageView.LoadCallback pageListener = (ChatPageView.LoadCallback) listener;
                boolean isRefresh = refresh;
                // If every entity was filtered out, the cursor keeps its old value and the UI is
                // not touched.
                if (items.isEmpty()) return;
                // The existing list is cleared when this callback is a refresh or the page is not
                // in refresh mode; only a non-refresh load into a refreshing page keeps the old
                // rows.
                boolean isFirstRefreshOnePage = isRefresh || !pageListener.isRefresh;
                if (isFirstRefreshOnePage) {
                    pageListener.chatPage.messageList.clear();
                    ChatMessageItem lastItem = null;
                    if (!ChatUtil.o(items)) {
                        // Scans from the end for the last item with a positive id and time; for
                        // example, ids [5, 6, 0] pick 6, which is passed to updateMinMsgId.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            ChatMessageItem item = items.get(i);
                            if (item != null && item.msgId > 0 && item.msgTime > 0) {
                                lastItem = item;
                                break;
                            }
                        }
                    }
                    if (lastItem != null) {
                        pageListener.chatPage.updateMinMsgId(lastItem.msgId);
                    }
                }
                // New rows always go in front, so the page is placed above anything already shown.
                pageListener.chatPage.messageList.addAll(0, items);

                boolean isRefresh2 = pageListener.isRefresh;
                // In refresh mode the inserted range is announced and the list jumps to the last
                // new row; for example, 20 items fill positions 0 to 19 and the list scrolls to
                // 19.
                if (isRefresh2) {
                    if (null != pageListener.chatPage.adapter) {
                        pageListener.chatPage.adapter.notifyItemRangeInserted(0, items.size());
                        int index = items.size() - 1;
                        pageListener.chatPage.listController.scrollToPosition(index);
                    }
                } else {
                    RecyclerView.Adapter adapter = pageListener.chatPage.adapter;
                    if (adapter != null) {
                        // Otherwise the whole adapter is rebuilt and the list is forced to the
                        // bottom.
                        adapter.notifyDataSetChanged();
                        // 加载更多后滚动到底部
                        MessageListController listController = pageListener.chatPage.listController;
                        if (listController != null) {
                            listController.scrollToBottom(true, ScrollBottomFromType.LoadMore);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}
