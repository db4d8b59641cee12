/*
 * Fetches one page of replies to a comment and merges them into the comment component. run acts
 * only when the shared ReplyExpandState is idle and still has more. It sets loading, works out the
 * page size and page number, then signs and posts the request. The callback clears loading and
 * stores the next page number and hasMore. It then drops replies that are already shown outside
 * the list, appends the rest, and schedules a ReplyExpandRefreshTask under the page lock.
 */
package comment.reply.load;

import android.text.TextUtils;

import app.login.flags.base.security.sign.mtop.MaterialResult;
import app.common.helpers.MiscUtils;
import app.login.chat.ChatActionListener;
import app.home.arch.request.ResponseCallback;
import app.login.utils.ContainerUtils;

import comment.replyexpand.task.ReplyExpandRefreshTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.comment.petals.replyexpand.view.ReplyExpandItemView;
import com.youku.community.postcard.utils.MtopUtil;
import com.youku.planet.postcard.vo.CommentReplyListPO;
import com.youku.planet.postcard.vo.ReplyPO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * <p>回复评论列表的加载</p>
 *
 */
public class ReplyLoadTask implements Runnable {

    public final ReplyExpandState state;
    /**
     * loadMore and fromStart together choose the limit; fromStart also forces page 1 and lastId 0.
     */
    public final boolean loadMore;
    public final boolean fromStart;
    public final int count;
    /**
     * Sent as the request's lastId only when fromStart is false.
     */
    public final long lastId;
    public final String extraInfo;

    public ReplyLoadTask(final ReplyExpandState state, boolean loadMore, boolean fromStart, final int count, final long lastId, final String extraInfo) {
        this.state = state;
        this.loadMore = loadMore;
        this.fromStart = fromStart;
        this.count = count;
        this.lastId = lastId;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        // Stops overlapping requests and stops loading once the server reports no more replies; a
        // call made during this state is dropped without any callback.
        if (!state.loading && state.hasMore) {

            // Examples: with loadMore, fromStart and count 5, the limit is max(2, 7) = 7. With
            // loadMore, without fromStart and count 5, it is max(10, 6) = 10; with count 20 it is
            // 21. Without loadMore the limit is 2 or 10 whatever the count.
            int limit;
            if (loadMore) {
                if (fromStart) {
                    limit = Math.max(2, count + 2);
                } else {
                    limit = Math.max(10, count + 1);
                }
            } else {
                if (fromStart) {
                    limit = 2;
                } else {
                    limit = 10;
                }
            }
            // The response callback resets this flag on failure, and resets it after parsing
            // before any early return.
            state.loading = true; // 加载中状态
            int page = 1;
            if (!fromStart) {
                // 非从头加载时，读取上一次保存的页码
                page = DebugModule.optInt(state.item.getData(), "page_reply_loaded", 1);
            }
            // A final copy for the callback, which stores loadedPage + 1 so the next load that
            // does not start from the beginning asks for the following page; for example, loading
            // page 3 stores 4.
            final int loadedPage = page;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(final IResponse response) {
                    if (response.isSuccess()) {
                        JSONObject dataJson = null;
                        try {
                            // Replies sit under data.data. A missing outer data object, or any
                            // exception while reading it, falls back to an empty object. An outer
                            // data object without an inner one leaves dataJson null, and the
                            // callback then returns without touching the page or hasMore.
                            dataJson = response.getJsonObject().getJSONObject("data");
                            if (dataJson != null) {
                                dataJson = dataJson.getJSONObject("data");
                            } else {
                                dataJson = new JSONObject();
                            }
                        } catch (Throwable e) {
                            dataJson = new JSONObject();
                        }
                        CommentReplyListPO po = null;

                        if (dataJson != null) {
                            String jsonStr = dataJson.toJSONString();
                            try {
                                // A parse failure leaves po null, which ends the callback once
                                // loading has been cleared.
                                po = JSON.parseObject(jsonStr, CommentReplyListPO.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        state.loading = false;
                        if (po == null) {
                            return;
                        }

                        // 成功获取到数据，记录页码（页码+1）
                        state.item.getData().put("page_reply_loaded", loadedPage + 1);
                        // false here blocks every later run on this state through the guard at the
                        // top of run.
                        state.hasMore = po.hasMore;

                        List<ReplyPO> data = po.data;
                        ReplyExpandItemView view = (ReplyExpandItemView) state.view;
                        // With no comment component the fetched replies are discarded, but the
                        // refresh task is still scheduled.
                        if (view.mPresenter.getCommentComponent() != null) {
                            // Drop replies that the comment component already shows
                            if (ContainerUtils.isReplyPage(view.mPresenter.getContainer())) {
                                // On a reply page, every reply whose id is in the shown list is
                                // removed; removing through the iterator avoids skipping elements
                                // while the list shrinks.
                                List<Long> filteredIds = view.mPresenter.getCommentComponent().getOutShowReplyIds();
                                if (filteredIds.size() > 0) {
                                    Iterator<ReplyPO> iterator = data.iterator();
                                    while (iterator.hasNext()) {
                                        if (filteredIds.contains(iterator.next().replyId)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            } else {
                                // Elsewhere only one shown id is filtered: -1 means there is none,
                                // and only the first reply that matches is removed.
                                long filteredId = view.mPresenter.getCommentComponent().getFirstOutShowReplyId();
                                if (filteredId != -1L) {
                                    for (int index = 0; index < data.size(); index++) {
                                        if (data.get(index).replyId == filteredId) {
                                            data.remove(index);
                                            break;
                                        }
                                    }
                                }
                            }
                            view.mPresenter.getCommentComponent().appendReplies(data);
                        }
                        view.mPresenter.getContainer().getPageContext().runOnUIThreadLocked(new ReplyExpandRefreshTask(view));

                    } else {
                        state.loading = false;
                    }
                }

                @Override
                public void onFilter(IResponse response) {

                }
            };

            String appKey = state.appKey;
            String token = state.token;

            // 2. 3. 封装token/签名，发送请求
            if (TextUtils.isEmpty(appKey)) {
                // An empty app key is replaced by a fixed value and an empty token by
                // MaterialResult.defaultToken(), so the signature is computed from the values that
                // are actually sent.
                appKey = "YOUR_APP_KEY";
            }
            if (TextUtils.isEmpty(token)) {
                token = MaterialResult.defaultToken();
            }
            // Whole seconds; the same ts is signed as a string and sent as "time", so the two must
            // stay the same value.
            long ts = System.currentTimeMillis() / 1000L;

            HashMap<String, Object> map = MiscUtils.newMap("app", appKey);
            // 2. 时间戳
            map.put("time", ts);
            // 3. 签名
            map.put("sign", MaterialResult.sign(String.valueOf(ts), appKey, token));

            // 4. 业务参数
            int type = state.item.type;
            // The item's content targetId goes out as nodeid, next to the item type.
            long taskId = state.item.content.targetId;
            long mLastId = 0;
            if (!fromStart) {
                mLastId = lastId;
            }
            map.put("type", type);
            map.put("nodeid", taskId);
            map.put("lastId", mLastId);
            map.put("page", page);
            map.put("limit", limit);
            map.put("circleId", state.circleId);
            if(!TextUtils.isEmpty(extraInfo)){
                map.put("extraInfoJson", extraInfo);
            }

            // Every parameter, the signature included, travels as one JSON string in the request
            // body.
            String jsonStr = JSON.toJSONString(map);

            Request.Builder builder = new Request.Builder();
            builder.requestId = ChatActionListener.nextRequestId();
            builder.needSession = false;
            builder.needEcode = false;
            builder.strategy = 2L;
            builder.apiName = "mtop.youku.ycp.comment.mainpage.getreply";
            builder.version = "1.0";
            builder.data = jsonStr;
            Request request = new Request(builder);
            // The request is asynchronous; run returns right after sending, and the state stays
            // loading until the callback fires.
            MtopUtil.sendRequest(request, false, MethodEnum.POST, callback);
        }
    }

}
