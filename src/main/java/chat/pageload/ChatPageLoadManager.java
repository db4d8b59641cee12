/*
 * Runs one chat page's conversation with the chat bot. Network requests open a conversation and
 * send messages, while handshake replies and streamed content arrive over an ACCS channel. The
 * flow runs as follows: open leads to onOpenResult, which sets the chatId; a handshake reply
 * triggers dispatchEvent(1), which sends the pending message; onSendResult starts the message
 * scheduler; pushed messages for the current chatId and sessionId are queued in it; and
 * pollStreamStatus with fillMissingData completes the answer once the stream ends. Each stage
 * writes a numeric state to stateMachine, and the ACCS callbacks act only while that holder
 * reports itself active. Results reach the page through the session listener, picked by the event
 * code passed to dispatchEvent.
 */
package chat.pageload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.youku.arch.data.Request;
import com.youku.arch.io.IResponse;

import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;
import search.request2.RankRequestBuilder;
import app.dimen.SearchLog;
import app.common.helpers.MiscUtils;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import app.base.device.info.SystemInfo2;

import java.util.HashMap;

public class ChatPageLoadManager {
    /**
     * Queue for pushed stream messages. Its dispatcher is wired to dataListener in the
     * constructor, onSendResult starts it, pollStreamStatus stores the final polling answer in it
     * as lastResult, and fillMissingData clears it.
     */
    public ChatMessageScheduler dataHolder;
    /**
     * Receives this page's ACCS callbacks once the constructor adds it to ChatStore's listener
     * list. The data-carrying callbacks first check stateMachine.isActive(), so traffic that
     * arrives after the page goes inactive is dropped.
     */
    public AccsMessageListener messageListener = new AccsMessageListener() {
        @Override
        public String getServiceName() {
            return "YK_ChatBot";
        }

        @Override
        public void onBind(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
            SearchLog.log("ChatPageLoadManager", "onBind");
        }

        // Only non-empty payloads that arrive while active are parsed. Any exception is printed
        // rather than thrown back into the ACCS callback.
        @Override
        public void onData(String serviceId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
            try {
                if (ChatPageLoadManager.this.stateMachine.isActive() && data != null && data.length > 0) {
                    ChatPageLoadManager.onPushData(ChatPageLoadManager.this, dataId, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Takes answers on the channel: a 200 code with a body is read as a handshake or heartbeat
        // reply, and anything else while active counts as a handshake failure.
        @Override
        public void onResponse(String dataId, int errorCode, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
            String message;
            try {
                if (ChatPageLoadManager.this.stateMachine.isActive()) {
                    // A JSON parse error inside onHandshakeData is not handled there and ends in
                    // the catch at the bottom of this method.
                    if (errorCode == 200 && data != null && data.length > 0) {
                        SearchLog.log("ChatPageLoadManager", "onResponse：" + new String(data));
                        ChatPageLoadManager.onHandshakeData(ChatPageLoadManager.this, dataId, data);
                        return;
                    }
                    // Once state 12 is set, later failed responses return here, so the error event
                    // and the failure report go out only once until something sets a different
                    // state.
                    if (ChatPageLoadManager.this.stateMachine.getState() == 12) {
                        return;
                    }
                    JSONObject error = new JSONObject();
                    error.put("errorCode", Integer.valueOf(errorCode));
                    // The error object carries only errorCode and goes out as event 4, which
                    // dispatchEvent routes to session.onChatReply; state 12 is set after that
                    // event.
                    ChatPageLoadManager.this.dispatchEvent(4, error);
                    ChatPageLoadManager.this.stateMachine.setState(12);
                    // The failure report gets the raw body, or an empty string when there is none,
                    // together with the code.
                    if (data != null && data.length > 0) {
                        message = new String(data);
                    } else {
                        message = "";
                    }
                    SearchUtils.reportHandshakeFail(ChatPageLoadManager.this.pageInfo, message, errorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSendData(String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
            SearchLog.log("ChatPageLoadManager", "onSendData");
        }

        @Override
        public void onUnbind(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
            SearchLog.log("ChatPageLoadManager", "onUnbind");
        }
    };
    /**
     * Current page and conversation data: chatId, session id, pending message and stream item are
     * all read from it. Some methods null-check it, while onSendResult, onPushData's chatId check
     * and the response callbacks read it directly, so those need it non-null.
     */
    public ChatPageInfoValue pageInfo;
    public ChatEventListener session;
    /**
     * Holds the numeric state that each stage writes; isActive() gates every ACCS callback that
     * handles data.
     */
    public ChatStateHolder stateMachine;
    /**
     * This is a field initializer, so it runs before the constructor body and the dispatcher
     * assigned there is never null.
     */
    public ChatMessageScheduler.MessageDispatcher dataListener = new QueueListener(this);

    /**
     * One static listener shared by all managers; it only logs connects and disconnects.
     */
    private static final AccsConnectStateListener CONNECT_STATE_LISTENER = new AccsConnectStateListener() {
        @Override
        public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
            SearchLog.log("ChatPageLoadManager", "onConnected");
        }

        @Override
        public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {
            SearchLog.log("ChatPageLoadManager", "onDisconnected");
        }
    };

    /**
     * The ACCS client that CONNECT_STATE_LISTENER was last registered on, read and written under
     * the class lock because it is shared across managers.
     */
    private static ACCSClient connectStateClient;

    public ChatPageLoadManager(ChatPageInfoValue chatPageInfoValue, ChatEventListener chatEventListener) {
        this.pageInfo = chatPageInfoValue;
        this.session = chatEventListener;
        // The state holder gets the same event listener as session.
        this.stateMachine = new ChatStateHolder(chatEventListener);
        ChatMessageScheduler chatMessageScheduler = new ChatMessageScheduler();
        this.dataHolder = chatMessageScheduler;
        chatMessageScheduler.dispatcher = this.dataListener;
        // Registers messageListener in the shared ChatStore list before the ACCS lookup, so an
        // AccsException below does not stop message handling.
        ChatStore chatStore = ChatStore.Holder.INSTANCE;
        chatStore.accsMessageListeners.add(this.messageListener);
        try {
            ACCSClient accsClient = ACCSClient.getAccsClient("youku");
            synchronized (ChatPageLoadManager.class) {
                // Registers only when the client differs from the last one. For example, ten
                // managers built against the same client register the listener once; a different
                // client instance registers it again.
                if (accsClient != null && accsClient != connectStateClient) {
                    accsClient.registerConnectStateListener(CONNECT_STATE_LISTENER);
                    connectStateClient = accsClient;
                }
            }
        } catch (AccsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a conversation for the page: the page's entry params (may be null) go out with the
     * page's biz id and page name; the callback gets the answer (OpenResponseCallback hands a
     * success to onOpenResult, which reads the new chatId).
     */
    public void open(java.util.Map<String, Object> entryParams, ResponseListener callback) {
        // Copies the entry params so the caller's map is not changed by the keys added here and in
        // sendChatRequest.
        HashMap<String, Object> params = new HashMap<>();
        if (entryParams != null) {
            params.putAll(entryParams);
        }
        // bizId and pageName are put after putAll, so they override entry params of the same name;
        // with a null pageInfo they are left out.
        if (this.pageInfo != null) {
            params.put("bizId", this.pageInfo.getBizId());
            params.put("pageName", this.pageInfo.getPageName());
        }
        sendChatRequest("mtop.youku.chat.bot.chat.open", params, callback);
    }

    /**
     * Starts the page over with a new conversation: the open request again, its answer replacing
     * the page's chatId (ResetSessionCallback takes it without animation).
     */
    public void resetSession(java.util.Map<String, Object> entryParams, ResponseListener callback) {
        open(entryParams, callback);
    }

    /** Sends one chat bot request the way the send request goes: per-second request id, AB params. */
    public final void sendChatRequest(String apiName, HashMap<String, Object> params, ResponseListener callback) {
        RankRequestBuilder rankRequestBuilder = RankRequestBuilder.Holder.instance;
        // systemInfo and the AB params are written into the caller's map, so params is changed by
        // this call.
        params.put("systemInfo", new SystemInfo2().toString());
        RankRequestBuilder.addAbParams(params);
        // Timestamps are keyed by the current second
        Long timeKey = System.currentTimeMillis() / 1000L;
        // An id is made only for a second that has none yet, so calls within one second share it:
        // calls at 5,200 ms and 5,900 ms both use key 5, while one at 6,000 ms uses key 6. The map
        // lives on the shared RankRequestBuilder instance.
        if (!rankRequestBuilder.requestIds.containsKey(timeKey)) {
            MiscUtils.putRequestId(rankRequestBuilder.requestIds, timeKey);
        }
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = rankRequestBuilder.requestIds.get(timeKey).longValue();
        builder.setApiName(apiName);
        // No login, ecode or wua is requested, and strategy 2 and version 1.0 are fixed;
        // pollStreamStatus builds its polling request with the same settings.
        builder.needLogin = false;
        builder.needEcode = false;
        builder.needWua = false;
        builder.strategy = 2L;
        builder.setVersion("1.0");
        builder.setParams(params);
        Request request = new Request(builder);
        // The answer is handled only by the callback the caller passed; this method returns
        // nothing about it.
        RequestManager.getInstance().request(request, callback);
    }

    /**
     * Routes an event code to the session listener: 0 goes to onStreamMessage, 2 to onRecommend, 3
     * to onSessionUpdate, 4 to onChatReply and 5 to onSearchResult. Code 1 instead sends the
     * pending message and ignores data; any other code does nothing.
     */
    public final void dispatchEvent(int event, JSONObject data) {
        if (event == 0) {
            this.session.onStreamMessage(data);
            return;
        }
        if (event == 1) {
            // Handshake succeeded: send the pending message
            HashMap<String, Object> params = new HashMap<>();
            ChatPageInfoValue chatPageInfoValue = this.pageInfo;
            if (chatPageInfoValue != null) {
                // A session step of STEP_RESEND_MESSAGE adds reGen=1. With a null pageInfo the
                // request carries only what sendChatRequest adds.
                if (chatPageInfoValue.getSessionStep() == ChatPageInfoValue.STEP_RESEND_MESSAGE) {
                    params.put("reGen", "1");
                }
                params.put("parentSessionId", this.pageInfo.getParentSessionId());
                params.put("chatId", this.pageInfo.getChatId());
                params.put("requestId", this.pageInfo.getCurrentRequestId());
                params.put("msgContent", this.pageInfo.getCurrentSendMessage());
            }
            // State 20 is set before the request goes out, and onSendResult later sets 21 or 22.
            this.stateMachine.setState(20);
            sendChatRequest("mtop.youku.chat.bot.message.send", params, new SendResponseCallback(this));
            return;
        }
        if (event != 2) {
            if (event != 3) {
                if (event != 4) {
                    if (event == 5) {
                        this.session.onSearchResult(data);
                        return;
                    }
                    return;
                }
                this.session.onChatReply(data);
                return;
            }
            this.session.onSessionUpdate(data);
            return;
        }
        this.session.onRecommend(data);
    }

    /**
     * Needs data.data.chatId to be non-empty in the body. For example,
     * {"data":{"data":{"chatId":"c1"}}} sets state 2 and dispatches event 0 with the outer data
     * object. A missing object, or a chatId that is missing or "", sets state 3 and dispatches
     * nothing.
     */
    public static void onOpenResult(ChatPageLoadManager chatPageLoadManager, IResponse response, boolean noAnimation) {
        if (response.getJsonObject() != null && response.getJsonObject().containsKey("data")) {
            JSONObject result = response.getJsonObject().getJSONObject("data");
            if (result != null && result.containsKey("data")) {
                JSONObject sessionData = result.getJSONObject("data");
                if (sessionData != null && sessionData.containsKey("chatId") && !TextUtils.isEmpty(sessionData.getString("chatId"))) {
                    chatPageLoadManager.stateMachine.setState(2);
                    // The flag is stored as noAnimal inside the inner object, which travels with
                    // result to onStreamMessage. ResetSessionCallback passes true and
                    // OpenResponseCallback passes false.
                    sessionData.put("noAnimal", (Object) Boolean.valueOf(noAnimation));
                    chatPageLoadManager.dispatchEvent(0, result);
                    return;
                }
            }
        }
        chatPageLoadManager.stateMachine.setState(3);
    }

    /**
     * A success whose body has data.data dispatches event 2 (onRecommend) with the outer data
     * object, starts the scheduler and sets state 21. A success without that shape sets 22 with no
     * event, and a failure dispatches event 4 with the return code and also sets 22. Both branches
     * send a tracking event, so pageInfo must be non-null.
     */
    public static void onSendResult(ChatPageLoadManager chatPageLoadManager, IResponse response) {
        int state;
        if (response.isSuccess()) {
            SearchUtils.sendChatUt(chatPageLoadManager.pageInfo.getPageName(), "send", "mtop_send_success", SearchUtils.buildChatParams(chatPageLoadManager.pageInfo));
            if (response.getJsonObject() != null && response.getJsonObject().containsKey("data")) {
                JSONObject result = response.getJsonObject().getJSONObject("data");
                if (result != null && result.containsKey("data")) {
                    JSONObject sendResult = response.getJsonObject().getJSONObject("data");
                    if (sendResult != null && sendResult.containsKey("data")) {
                        chatPageLoadManager.dispatchEvent(2, sendResult);
                        chatPageLoadManager.dataHolder.start();
                        chatPageLoadManager.stateMachine.setState(21);
                        return;
                    }
                }
            }
            state = 22;
        } else {
            SearchUtils.sendChatUt(chatPageLoadManager.pageInfo.getPageName(), "send", "mtop_send_fail", SearchUtils.buildChatParams(chatPageLoadManager.pageInfo));
            JSONObject error = new JSONObject();
            error.put("errorCode", response.getRetCode());
            chatPageLoadManager.dispatchEvent(4, error);
            state = 22;
        }
        chatPageLoadManager.stateMachine.setState(state);
    }

    /**
     * Queues the pushed data object only when both its chatId and its sessionId equal the page's
     * current ones. For example, a push for c1/s2 while the page is on c1/s3 is dropped. It locks
     * the manager, so pushes are checked and queued one at a time and never overlap
     * fillMissingData, which holds the same lock.
     */
    public static void onPushData(ChatPageLoadManager chatPageLoadManager, String dataId, byte[] data) {
        synchronized (chatPageLoadManager) {
            if (chatPageLoadManager.stateMachine.isActive()) {
                try {
                    // Bytes are decoded with the default charset; a malformed payload throws and
                    // is printed by the catch below.
                    JSONObject message = JSON.parseObject(new String(data));
                    if (message.containsKey("data")) {
                        JSONObject content = message.getJSONObject("data");
                        if (content != null) {
                            String chatId = content.getString("chatId");
                            if (chatId != null && chatId.equals(chatPageLoadManager.pageInfo.getChatId())) {
                                String sessionId = content.getString("sessionId");
                                if (sessionId != null && sessionId.equals(chatPageLoadManager.pageInfo.getCurrentSessionId())) {
                                    chatPageLoadManager.dataHolder.enqueue(content);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * upType 1 is the handshake answer: a top-level success of true dispatches event 1, which
     * sends the pending message and sets state 20. A success that is false, null or missing sets
     * state 12 and reports the body as a failure with code 200. upType 2 records the last good
     * heartbeat time, and any other upType does nothing.
     */
    public static void onHandshakeData(ChatPageLoadManager chatPageLoadManager, String dataId, byte[] data) {
        if (chatPageLoadManager.stateMachine.isActive()) {
            String text = new String(data);
            JSONObject message = JSON.parseObject(text);
            if (message.containsKey("data")) {
                JSONObject content = message.getJSONObject("data");
                if (content != null && content.containsKey("upType")) {
                    int upType = content.getInteger("upType");
                    if (upType == 1) {
                        // The local state 11 only marks success so the failure branch is skipped;
                        // it is never written to stateMachine, which dispatchEvent has already set
                        // to 20.
                        int state = 12;
                        if (message.containsKey("success")) {
                            Boolean success = message.getBoolean("success");
                            if (success != null && success) {
                                chatPageLoadManager.dispatchEvent(1, message);
                                SearchUtils.sendChatUt(chatPageLoadManager.pageInfo.getPageName(), "send", "handshake_success", SearchUtils.buildChatParams(chatPageLoadManager.pageInfo));
                                state = 11;
                            }
                        }
                        if (state != 11) {
                            chatPageLoadManager.stateMachine.setState(state);
                            SearchUtils.reportHandshakeFail(chatPageLoadManager.pageInfo, text, 200);
                        }
                    } else if (upType == 2) {
                        // Heartbeat reply
                        ChatPageInfoValue chatPageInfoValue = chatPageLoadManager.pageInfo;
                        // Both pageInfo and its interval info are needed; without them the
                        // heartbeat reply is dropped.
                        if (chatPageInfoValue != null && chatPageInfoValue.getChatIntervalInfo() != null) {
                            chatPageLoadManager.pageInfo.getChatIntervalInfo().setLastHeartbeatSuccessTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    }

    /**
     * When the scheduler already holds a last result, compares the current stream item's animation
     * progress (currentIndex) with what the previous call recorded (pollingIndex) and fills the
     * session when progress stalls. Otherwise it asks the server for the session state. forceFill
     * makes an ended polling answer fill at once.
     */
    public void pollStreamStatus(final boolean forceFill) {
        if (this.pageInfo == null) {
            return;
        }
        if (this.dataHolder.getLastResult() != null) {
            SearchChatDTO currentStreamItemDTO = this.pageInfo.getCurrentStreamItemDTO();
            // Still animating: if currentIndex has not moved since the last call, the item is
            // treated as stuck, jumped to the content's end, marked ended and filled. For example,
            // two calls that both see currentIndex 12 end it on the second call.
            if (currentStreamItemDTO != null && !currentStreamItemDTO.animalEnd) {
                if (currentStreamItemDTO.currentIndex == currentStreamItemDTO.pollingIndex) {
                    if (!TextUtils.isEmpty(currentStreamItemDTO.content)) {
                        currentStreamItemDTO.currentIndex = currentStreamItemDTO.content.length();
                    }
                    currentStreamItemDTO.animalEnd = true;
                    currentStreamItemDTO.streamStatus = "end";
                    fillMissingData(this.dataHolder.getLastResult());
                    SearchLog.log("ChatPageLoadManager", "数据结束了，动画执行异常");
                }
                currentStreamItemDTO.pollingIndex = currentStreamItemDTO.currentIndex;
            } else if (currentStreamItemDTO != null && currentStreamItemDTO.animalEnd) {
                int pollingIndex = currentStreamItemDTO.pollingIndex;
                if (pollingIndex >= currentStreamItemDTO.currentIndex) {
                    if (pollingIndex - currentStreamItemDTO.currentIndex < 2) {
                        currentStreamItemDTO.pollingIndex = pollingIndex + 1;
                        return;
                    } else {
                        fillMissingData(this.dataHolder.getLastResult());
                    }
                } else {
                    currentStreamItemDTO.pollingIndex = currentStreamItemDTO.currentIndex;
                    return;
                }
            }
            // Also reached with no current stream item. No polling request is sent whenever a last
            // result exists.
            SearchLog.log("ChatPageLoadManager", "有数据了");
            return;
        }
        // No last result yet, so the server is polled with the current chatId and sessionId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("chatId", this.pageInfo.getChatId());
        params.put("sessionId", this.pageInfo.getCurrentSessionId());
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                // Only an answer whose data.data has sessionStatus "end", in any case, is acted
                // on. Other statuses are ignored, and a failed request only logs.
                if (response.isSuccess()) {
                    SearchLog.log("ChatPageLoadManager", "获取到检查数据了：" + forceFill);
                    if (response.getJsonObject() != null) {
                        JSONObject body = response.getJsonObject();
                        if (body != null && body.containsKey("data")) {
                            JSONObject result = body.getJSONObject("data");
                            if (result != null && result.containsKey("data")) {
                                JSONObject sessionData = result.getJSONObject("data");
                                if (sessionData != null && "end".equalsIgnoreCase(sessionData.getString("sessionStatus"))) {
                                    // forceFill skips the animation handling and dispatches the
                                    // whole ended session at once.
                                    if (forceFill) {
                                        ChatPageLoadManager.this.fillMissingData(sessionData);
                                    } else {
                                        ChatPageInfoValue chatPageInfoValue = ChatPageLoadManager.this.pageInfo;
                                        SearchUtils.sendChatUt(chatPageInfoValue.getPageName(), "polling", "polling_end", SearchUtils.buildChatParams(chatPageInfoValue));
                                        SearchChatDTO currentStreamItemDTO = ChatPageLoadManager.this.pageInfo.getCurrentStreamItemDTO();
                                        // While the item is still animating, its text gets the
                                        // final content and the answer is kept as lastResult, so a
                                        // later pollStreamStatus call takes the progress-check
                                        // path. With no item, or one already ended, the answer is
                                        // filled at once.
                                        if (currentStreamItemDTO != null && !currentStreamItemDTO.animalEnd) {
                                            if (sessionData.containsKey("dataNodes")) {
                                                JSONArray sections = sessionData.getJSONArray("dataNodes");
                                                if (sections != null && sections.size() > 0) {
                                                    // Walks dataNodes, then each section's dataNodes,
                                                    // then each component's nodes, looking for items of
                                                    // type 1151. Each match's first child supplies
                                                    // content and action, and later matches overwrite
                                                    // earlier ones.
                                                    for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
                                                        JSONObject section = sections.getJSONObject(sectionIndex);
                                                        if (section != null && section.containsKey("dataNodes")) {
                                                            JSONArray components = section.getJSONArray("dataNodes");
                                                            if (components != null && components.size() > 0) {
                                                                for (int componentIndex = 0; componentIndex < components.size(); componentIndex++) {
                                                                    JSONObject component = components.getJSONObject(componentIndex);
                                                                    if (component != null && component.containsKey("nodes")) {
                                                                        JSONArray items = component.getJSONArray("nodes");
                                                                        if (items != null && items.size() > 0) {
                                                                            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                                                                JSONObject item = items.getJSONObject(itemIndex);
                                                                                if (item != null && item.containsKey("type") && item.getIntValue("type") == 1151) {
                                                                                    JSONArray children = item.getJSONArray("nodes");
                                                                                    if (children != null && children.size() > 0) {
                                                                                        JSONObject child = children.getJSONObject(0);
                                                                                        if (child != null && child.containsKey("data")) {
                                                                                            JSONObject childData = child.getJSONObject("data");
                                                                                            if (childData != null) {
                                                                                                String content = childData.getString("content");
                                                                                                // Empty content leaves the item's text and status
                                                                                                // unchanged, but the action is still read.
                                                                                                if (!TextUtils.isEmpty(content)) {
                                                                                                    currentStreamItemDTO.setStreamStatusAndContent("end", content);
                                                                                                }
                                                                                                // A failed conversion to Action is printed and
                                                                                                // skipped, so any earlier action on the item stays.
                                                                                                try {
                                                                                                    if (childData.containsKey("action")) {
                                                                                                        JSONObject action = childData.getJSONObject("action");
                                                                                                        if (action != null) {
                                                                                                            currentStreamItemDTO.action = action.toJavaObject(Action.class);
                                                                                                        }
                                                                                                    }
                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            ChatMessageScheduler scheduler = ChatPageLoadManager.this.dataHolder;
                                            // Set under the scheduler's monitor; once stored, the
                                            // next pollStreamStatus call takes the progress-check
                                            // path.
                                            synchronized (scheduler) {
                                                scheduler.lastResult = sessionData;
                                            }
                                        } else {
                                            ChatPageLoadManager.this.fillMissingData(sessionData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    SearchLog.log("ChatPageLoadManager", MiscUtils.newStringBuilder("检查数据失败了：").append(forceFill).toString());
                }
            }
        };
        // Same request settings as sendChatRequest, built inline but handed to RequestManager.send
        // instead of request.
        RankRequestBuilder rankRequestBuilder = RankRequestBuilder.Holder.instance;
        params.put("systemInfo", new SystemInfo2().toString());
        RankRequestBuilder.addAbParams(params);
        Long timeKey = System.currentTimeMillis() / 1000L;
        if (!rankRequestBuilder.requestIds.containsKey(timeKey)) {
            MiscUtils.putRequestId(rankRequestBuilder.requestIds, timeKey);
        }
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = rankRequestBuilder.requestIds.get(timeKey).longValue();
        builder.setApiName("mtop.youku.chat.bot.session.polling");
        builder.needLogin = false;
        builder.needEcode = false;
        builder.needWua = false;
        builder.strategy = 2L;
        builder.setVersion("1.0");
        builder.setParams(params);
        Request request = new Request(builder);
        RequestManager.getInstance().send(request, responseListener);
    }

    /**
     * Null input, or any status other than "end" in any case, does nothing. Otherwise each
     * non-null node is tagged sessionStatus=end and dispatched in array order as event 3
     * (onSessionUpdate). Then the scheduler is cleared and state 33 is set. It locks the manager,
     * as onPushData does.
     */
    public synchronized void fillMissingData(JSONObject sessionData) {
        if (sessionData == null) {
            return;
        }
        SearchLog.log("ChatPageLoadManager", "补全数据" + sessionData.toString());
        String sessionStatus = sessionData.getString("sessionStatus");
        if ("end".equalsIgnoreCase(sessionStatus)) {
            JSONArray dataNodes = sessionData.getJSONArray("dataNodes");
            // A missing or empty node array dispatches nothing but still clears the scheduler and
            // sets state 33 below.
            if (dataNodes != null && dataNodes.size() > 0) {
                for (int index = 0; index < dataNodes.size(); index++) {
                    JSONObject dataNode = dataNodes.getJSONObject(index);
                    if (dataNode != null) {
                        dataNode.put("sessionStatus", (Object) "end");
                        dispatchEvent(3, dataNode);
                    }
                }
            }
            if ("end".equalsIgnoreCase(sessionStatus)) {
                this.dataHolder.clear();
                this.stateMachine.setState(33);
            }
        }
    }

    /** The scheduler's dispatcher: hands queued messages to the manager that owns it. */
    public static class QueueListener implements ChatMessageScheduler.MessageDispatcher {
        public final ChatPageLoadManager owner;

        public QueueListener(ChatPageLoadManager owner) {
            this.owner = owner;
        }
    }
}
