/*
 * Runs a streaming chat page: it owns one page-info record, published in the context's concurrent
 * map under "chatPageInfo", and a load manager built from it, and it receives server callbacks
 * through ChatEventListener. onStreamMessage fills the page info from the first payload, starts a
 * fixed-rate heartbeat and rebuilds the module list. onRecommend stores session ids and starts a
 * polling task, which onSearchResult, onStatusChange and closeChat cancel. Streamed reply text
 * goes into the SearchChatDTO of the current chat component through handleStreamResponse, and each
 * change is posted on the page event bus. Modules for pinned node types stay at the tail of the
 * list, so insert positions and getCurrentComponent both count back from before them.
 */
package app.chat.page;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.onescheduler.DelayType;
import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ChatFeedbackItemDTO;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;

import chat.pageload.AccsMessageListener;
import chat.pageload.ChatEventListener;
import chat.pageload.ChatMessageScheduler;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.ChatStateHolder;
import chat.pageload.ChatStore;
import chat.pageload.ChatTaskScheduler;
import chat.pageload.ChatView;
import chat.pageload.CloseResponseCallback;
import app.chat.request.ChatRequestHelper;
import app.common.helpers.MiscUtils;
import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;
import common.collection.ListUtils;
import base.api.channel.ChannelConfig;
import app.core.platform.api.scheduler.TaskScheduler;
import app.core.service.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.Logger2;
import app.media.arch.io.RequestManager;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import scheduler.ScheduledTaskHandle;
import app.framework.concurrent.scheduler.SchedulerFactory;
import scheduler.task.ScheduledTask;
import app.framework.concurrent.scheduler.task.TaskBuilder;
import app.base.device.info.SystemInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChatPageContainer<I extends ModelValue> extends PageContainer<I> implements ChatEventListener {
    /**
     * Holds nodes whose type is 1153, keyed by that type. Its size is the number of modules kept
     * at the tail, so inserts land just before them. Because SparseArray replaces an entry with an
     * existing key, a second node of the same type does not raise the count. It is cleared
     * together with the modules when a new dataNodes list arrives.
     */
    public SparseArray<Node> typedNodes = new SparseArray<>();
    public ChatPageInfoValue pageInfo;
    public ChatPageLoadManager chatController;
    /**
     * Stays null until onStreamMessage receives interval info and creates it, so every method that
     * touches it checks for null first.
     */
    public ChatTaskScheduler heartbeatController;

    public ChatPageContainer(IContext context) {
        super(context);
        this.pageInfo = new ChatPageInfoValue();
        ((PageContext)context).getConcurrentMap().put("chatPageInfo", this.pageInfo);
        this.chatController = new ChatPageLoadManager(this.pageInfo, this);
    }

    public final void postResponseUpdate(String sessionId, String text) {
        Event textEvent = new Event("chat_response_update");
        // The event carries a map with "text" and "sessionId" entries for listeners on the page
        // bus.
        textEvent.data = MiscUtils.mapOf("text", text, "sessionId", sessionId);
        this.getPageContext().getEventBus().post(textEvent);
    }

    /**
     * Merges one streamed chunk into the SearchChatDTO held by the first item of the given
     * component. When the end chunk arrives and the DTO is empty or shows only the generic stop
     * tip, the method fills in empty content, moves the state machine to 32 and posts an update at
     * once. Once the DTO's streamStatus is "end", later chunks return early. In every other case
     * an update is posted at the end, including when the component has no items. On the end path
     * that trailing post is a second one.
     */
    public final void handleStreamResponse(String streamStatus, String sessionId, ModuleComponent current, JSONObject content, boolean isStop, boolean isEnd) {
        if (content == null) {
            return;
        }

        // This is null when the chunk has no "content" key, and that null is what gets stored and
        // posted.
        String text2 = content.getString("content");
        List items = current.getItems();
        if (items != null && items.size() > 0) {
            ItemValue property = ((ComponentItem)items.get(0)).getProperty();
            if (property instanceof SearchChatDTO) {
                SearchChatDTO dataObj = (SearchChatDTO)property;
                // If the user stopped generation, the DTO shows the stop tip and is not empty. The
                // end chunk then still sets state 32 and posts an update, but it leaves the tip
                // text in place.
                if (isEnd && (TextUtils.isEmpty(dataObj.content) || this.getPageContext().getActivity().getResources().getString(R.string.ai_stop_generic_tips).equals(dataObj.content))) {
                    if (TextUtils.isEmpty(dataObj.content)) {
                        dataObj.setStreamStatusAndContent(streamStatus, text2);
                    }

                    ChatStateHolder stateMachine = this.chatController.stateMachine;
                    if (stateMachine != null) {
                        stateMachine.setState(32);
                    }

                    this.postResponseUpdate(sessionId, text2);
                }

                // This leaves the whole method, so a DTO that has already ended is not touched
                // again and the trailing update post is skipped too.
                if ("end".equals(dataObj.streamStatus)) {
                    return;
                }

                // An end chunk always counts as a stop, so animalEnd is set both on an explicit
                // stop and at the natural end of the stream.
                if (isEnd) {
                    isStop = true;
                }

                if (isStop) {
                    dataObj.animalEnd = true;
                }

                // The end chunk never overwrites content. Its text is used only by the
                // empty-content branch above.
                if (!isEnd) {
                    dataObj.setStreamStatusAndContent(streamStatus, text2);
                }

                // A malformed action is swallowed here, so the text update and the current-stream
                // record below still apply.
                try {
                    if (content.containsKey("action")) {
                        JSONObject action = content.getJSONObject("action");
                        if (action != null) {
                            dataObj.action = action.toJavaObject(Action.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.pageInfo.setCurrentStreamDTO(dataObj);
            }
        }

        this.postResponseUpdate(sessionId, text2);
    }

    /**
     * Starts a new round. It resets the page info and builds a request id from "chat_android_"
     * plus the utdid, "_" and the current milliseconds. It then stores the message text and queues
     * an upload entry in the shared ChatStore. The entry holds chatId and userId taken from the
     * page info, not the message text itself.
     */
    public void sendMessage(String text) {
        pageInfo.resetInfo();
        pageInfo.setCurrentRequestId(ListUtils.toRequestId("chat_android_"+ServiceLocator.get(UserInfoProvider.class).getUtdid()+"_"+System.currentTimeMillis()));
        pageInfo.setCurrentSendMessage(text);

        JSONObject entry = new JSONObject();
        entry.put("upType", "1");
        entry.put("appKey", DebugConfig.getAppKey());
        entry.put("utdid", TaskScheduler.getUtdid());
        entry.put("userId", pageInfo.getUserId());
        entry.put("chatId", pageInfo.getChatId());
        entry.put("ext", "");

        ChatPageLoadManager controller = this.chatController;
        Objects.requireNonNull(controller);
        // Sets the state machine to 10 and starts the commit task before the entry reaches the
        // store.
        controller.stateMachine.setState(10);
        controller.dataHolder.startCommitTask();
        ChatStore.ChatStoreHolder.instance.addEntry(entry.toString());
        // Tells listeners on the page bus to reset auto play for the new round.
        MiscUtils.postEvent("kubus://alvenia/notification/reset_auto_play", getPageContext().getEventBus());
    }

    /**
     * Sends the close request for the current chat id. It then tears down local state without
     * waiting for the reply: it unregisters the message listener, starts the commit task and
     * cancels the polling and heartbeat tasks. The server's answer is handled by
     * CloseResponseCallback.
     */
    public void closeChat() {
        ChatPageLoadManager controller = this.chatController;
        Objects.requireNonNull(controller);
        HashMap<String, Object> params = new HashMap<>();
        ChatPageInfoValue info = controller.pageInfo;
        if (info != null) {
            params.put("chatId", info.getChatId());
        }
        CloseResponseCallback callback = new CloseResponseCallback(controller);
        ChatRequestHelper requestHelper = ChatRequestHelper.Holder.instance;
        Objects.requireNonNull(requestHelper);
        // appCaller depends on the channel: white-channel builds report "honor_white", all others
        // report "youku-search-sdk".
        if (ChannelConfig.isWhiteChannel()) {
            params.put("appCaller", "honor_white");
        } else {
            params.put("appCaller", "youku-search-sdk");
        }
        params.put("systemInfo", new SystemInfo2().toString());
        ChatRequestHelper.addCommonParams(params);
        // request ids are cached per second
        Long timestamp = System.currentTimeMillis() / 1000L;
        // Timestamps are whole seconds, so two closes at 1000 ms and 1999 ms both map to key 1 and
        // reuse one requestId. A close at 2000 ms gets a new entry.
        if (!requestHelper.timestampIds.containsKey(timestamp)) {
            MiscUtils.putDefault(requestHelper.timestampIds, timestamp);
        }
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = requestHelper.timestampIds.get(timestamp).longValue();
        builder.setApiName("mtop.youku.chat.bot.chat.close");
        // The close call opts out of session, ecode and cache handling and uses a timeout value of
        // 2.
        builder.needSession = false;
        builder.needEcode = false;
        builder.needCache = false;
        builder.timeout = 2;
        builder.setVersion("1.0");
        builder.setParams(params);
        Request request = new Request(builder);
        RequestManager.getInstance().request(request, callback);

        ChatPageLoadManager currentController = this.chatController;
        AccsMessageListener listener = currentController.messageListener;
        if (listener != null) {
            // Removes the load manager's listener from the shared store's listener list.
            ChatStore.ChatStoreHolder.instance.listeners.remove(listener);
        }
        ChatMessageScheduler messageScheduler = currentController.dataHolder;
        if (messageScheduler != null) {
            messageScheduler.startCommitTask();
        }
        ChatTaskScheduler scheduler = this.heartbeatController;
        if (scheduler != null) {
            ScheduledTaskHandle pollingTask = scheduler.pollingTask;
            if (pollingTask != null) {
                // These handles are cancelled but the fields keep their values. By contrast,
                // onSearchResult and onStatusChange set pollingTask to null after cancelling.
                pollingTask.cancel(true);
            }
            ScheduledTaskHandle heartbeatTask = scheduler.heartbeatTask;
            if (heartbeatTask != null) {
                heartbeatTask.cancel(true);
            }
        }
    }

    /**
     * Builds a three-level node JSON by string concatenation. The leaf holds the text as "content"
     * and typeVal as its type. MiscUtils.wrapNodeJson then finishes the string with typeVal and a
     * closing fragment, and that fragment gives the top node type 0. The text is inserted without
     * escaping, so a raw quote or newline would break the JSON. SendMessageTask URL-encodes the
     * text before passing it in.
     */
    public static String buildNodeJson(ChatPageContainer container, int typeVal, String text) {
        Objects.requireNonNull(container);
        StringBuilder sb = new StringBuilder();
        sb.append("{\n        \"id\": 0,\n        \"level\": 1,\n            \"data\": {\n            },\n        \"more\": false,\n        \"nodes\": [\n          {\n            \"id\": 0,\n            \"level\": 2,\n            \"data\": {\n            },\n            \"more\": false,\n            \"nodes\": [\n              {\n                \"data\": {\n                  \"content\": \"");
        sb.append(text);
        sb.append("\",\n                },\n                \"id\": 0,\n                \"level\": 3,\n                \"more\": false,\n                \"style\": [\n                  {\n                    \"type\": 0\n                  }\n                ],\n                \"type\": \"");
        sb.append(typeVal);
        sb.append("\"\n              }\n            ],\n            \"style\": [\n              {\n                \"type\": 0\n              }\n            ],\n            \"type\": \"");
        return MiscUtils.wrapNodeJson(sb, typeVal, "\"\n          }\n        ],\n        \"style\": [\n          {\n            \"type\": 0\n          }\n        ],\n        \"type\": 0\n      }\n");
    }

    /**
     * Runs on the UI thread. It sets requestState to 1 on the current chat DTO, redraws the
     * component and reports a retry exposure.
     */
    @Override
    public void onChatReply(JSONObject node) {
        // With no module list yet there is no component to mark, so nothing is scheduled.
        if (getCurrentModules() == null) {
            return;
        }

        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ModuleComponent component = getCurrentComponent(ChatPageContainer.this);
                    // Acts only on a component of type 1150 whose first item carries a
                    // SearchChatDTO. Any other current component is left as it is.
                    if (component != null && component.getType() == 1150 && component.getItems() != null && component.getItems().size() > 0) {
                        ItemValue data = ((ComponentItem) component.getItems().get(0)).getProperty();
                        if (data instanceof SearchChatDTO) {
                            SearchChatDTO chatData = (SearchChatDTO) data;
                            chatData.requestState = 1;
                            // Redraws every item of the adapter so the new requestState shows at
                            // once.
                            component.getAdapter().notifyItemRangeChanged(0, component.getAdapter().getItemCount());

                            String utArgs1 = "default_exposure_only";
                            SearchUtils.reportChatRetry(ChatPageContainer.this.getPageContext().getActivity(), utArgs1, pageInfo);
                        }
                    }
                } catch (Exception e) {
                    // Errors are swallowed so a failure here cannot crash the UI-thread runnable.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the page's init payload, and acts only when "data" is present and is an object. It
     * copies ids and interval settings and starts the heartbeat. It parses the optional skin,
     * entrance and avatar blocks, each in its own try so one bad block does not stop the others.
     * It then rebuilds the modules from dataNodes, updates bottom tips and feedback, and announces
     * the loaded page info.
     */
    @Override
    public void onStreamMessage(JSONObject content) {
        if (content == null) {
            return;
        }

        JSONObject data;
        if (content.containsKey("data")) {
            data = content.getJSONObject("data");
            if (data == null) {
                return;
            }

            pageInfo.setChatId(data.getString("chatId"));
            pageInfo.setUserId(data.getString("userId"));
            pageInfo.setRoleId(data.getString("roleId"));
            pageInfo.setRoleName(data.getString("roleName"));
            if (data.containsKey("intervalInfo")) {
                JSONObject intervalInfo = data.getJSONObject("intervalInfo");
                ChatPageInfoValue.ChatIntervalInfo intervalInfoDTO = pageInfo.getChatIntervalInfo();
                intervalInfoDTO.setHeartbeatDuration(intervalInfo.getLong("heartbeatDuration"));
                intervalInfoDTO.setSessionDuration(intervalInfo.getLong("sessionDuration"));
                intervalInfoDTO.setSessionTimeout(intervalInfo.getLong("sessionTimeout"));

                // One scheduler is kept across repeated init payloads, so a new heartbeat can
                // cancel the one it replaces.
                if (heartbeatController == null) {
                    heartbeatController = new ChatTaskScheduler(chatController);
                }
                ChatTaskScheduler scheduler = heartbeatController;
                long heartbeatDuration = intervalInfoDTO.getHeartbeatDuration();
                Objects.requireNonNull(scheduler);
                // A duration of zero or less skips this block, so any earlier heartbeat keeps
                // running unchanged.
                if (heartbeatDuration > 0L) {
                    ScheduledTaskHandle heartbeatTask = scheduler.heartbeatTask;
                    if (heartbeatTask != null) {
                        heartbeatTask.cancel(true);
                    }
                    Objects.requireNonNull(SchedulerFactory.TaskExecutor2.instance);
                    TaskBuilder builder = new TaskBuilder();
                    builder.name = "heartbeatTask";
                    builder.group = "heartbeatTaskGroup";
                    builder.runOnMainThread = false;
                    builder.taskType = TaskType.SCHEDULER;
                    builder.priority = Priority.NORMAL;
                    builder.runnable = scheduler.heartbeatRunnable;
                    // The initial delay equals the period, so the first beat fires one full period
                    // after scheduling. With a duration of 30000, beats come at 30000, 60000 and
                    // so on, at a fixed rate, in the unit the server sends.
                    builder.initialDelay = heartbeatDuration;
                    builder.period = heartbeatDuration;
                    builder.delayType = DelayType.FIXED_RATE;
                    ScheduledTask task = new ScheduledTask(builder);
                    // The handle is stored before run so that a later cancel reaches this task.
                    scheduler.heartbeatTask = task;
                    task.run();
                }
            }

            if (data.containsKey("chatSkinInfo")) {
                try {
                    ChatPageInfoValue.ChatSkinInfo skinInfo = JSON.parseObject(data.getString("chatSkinInfo"), ChatPageInfoValue.ChatSkinInfo.class);
                    if (skinInfo != null) {
                        pageInfo.setChatSkinInfo(skinInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (data.containsKey("entrance")) {
                try {
                    List<ChatPageInfoValue.EntranceInfo> entranceList = JSON.parseArray(data.getString("entrance"), ChatPageInfoValue.EntranceInfo.class);
                    if (entranceList != null) {
                        pageInfo.setEntranceList(entranceList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (data.containsKey("avatarEntrance")) {
                try {
                    ChatPageInfoValue.EntranceInfo avatarEntrance = JSON.parseObject(data.getString("avatarEntrance"), ChatPageInfoValue.EntranceInfo.class);
                    if (avatarEntrance != null) {
                        pageInfo.setAvatarEntrance(avatarEntrance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (data.containsKey("dataNodes")) {
                JSONArray nodeList = data.getJSONArray("dataNodes");
                if (nodeList != null && nodeList.size() > 0) {
                    // noAnimal defaults to false when the key is absent and is passed on to the
                    // module builder.
                    boolean noAnimal = false;
                    if (data.containsKey("noAnimal")) {
                        noAnimal = data.getBoolean("noAnimal");
                    }

                    if (nodeList.size() > 0) {
                        // Modules and pinned nodes are cleared together, so the pinned count stays
                        // in step with the module list that getCurrentComponent and the insert
                        // index rely on. The new list is built later on the DOM thread.
                        clearModules();
                        typedNodes.clear();
                        getPageContext().runOnDomThread(new SearchResultBuilder(ChatPageContainer.this, nodeList, noAnimal));
                    }
                }
            }

            if (data.containsKey("extraData")) {
                JSONObject extraData = data.getJSONObject("extraData");
                if (extraData != null && extraData.containsKey("bottomTips")) {
                    JSONArray bottomTips = extraData.getJSONArray("bottomTips");
                    // Tips are shown only when the fragment is a ChatView, and the end flag passed
                    // is always false here.
                    if (bottomTips != null && bottomTips.size() > 0 && getPageContext().getFragment() instanceof ChatView) {
                        ((ChatView)getPageContext().getFragment()).updateBottomTips(bottomTips, false);
                    }
                }
            }

            if (data.containsKey("feedbacks")) {
                JSONArray feedback = data.getJSONArray("feedbacks");
                if (feedback != null && feedback.size() > 0) {
                    ArrayList<ChatFeedbackItemDTO> dataList = new ArrayList<>();
                    // Each string in the array becomes one feedback DTO, and their order is kept.
                    for (int i = 0; i < feedback.size(); i++) {
                        ChatFeedbackItemDTO item = new ChatFeedbackItemDTO();
                        item.content = feedback.getString(i);
                        dataList.add(item);
                    }
                    pageInfo.setFeedbackData(dataList);
                }
            }

            Event event = new Event("chat_page_init_date_loaded");
            Map<String, Object> data0 = new HashMap<>();
            data0.put("pageInfo", pageInfo);
            event.data = data0;
            // The same event goes to the base context bus and the page bus, so both activity-level
            // and page-level listeners see the loaded info.
            getPageContext().getBaseContext().getEventBus().post(event);
            getPageContext().getEventBus().post(event);
        }
    }

    /**
     * Needs data.sessionId, and without it nothing changes. It stores the session, message and
     * round ids. If a scheduler exists, it restarts polling with sessionDuration as both the delay
     * and the period. Before any interval info has arrived, the ids are stored but no polling
     * starts.
     */
    @Override
    public void onRecommend(JSONObject data) {
        if (data == null) {
            return;
        }

        if (!data.containsKey("data")) {
            return;
        }

        JSONObject jsonRecommend = data.getJSONObject("data");
        if (jsonRecommend == null || !jsonRecommend.containsKey("sessionId")) {
            return;
        }

        pageInfo.setCurrentSessionId(jsonRecommend.getString("sessionId"));
        pageInfo.setCurrentMessageId(jsonRecommend.getString("messageId"));
        pageInfo.setCurrentSessionRound(jsonRecommend.getString("sessionRound"));
        ChatTaskScheduler scheduler = heartbeatController;
        if (scheduler == null) {
            return;
        }
        long sessionDuration = pageInfo.getChatIntervalInfo().getSessionDuration();
        pageInfo.getChatIntervalInfo().getSessionTimeout();
        ScheduledTaskHandle pollingTask = scheduler.pollingTask;
        // The old polling task is cancelled first, so at most one polling task runs per scheduler.
        if (pollingTask != null) {
            pollingTask.cancel(true);
        }
        Objects.requireNonNull(SchedulerFactory.TaskExecutor2.instance);
        TaskBuilder builder = new TaskBuilder();
        builder.name = "pollingTask";
        builder.group = "pollingTaskGroup";
        builder.runOnMainThread = false;
        builder.taskType = TaskType.SCHEDULER;
        builder.priority = Priority.NORMAL;
        builder.runnable = scheduler.pollingRunnable;
        builder.initialDelay = sessionDuration;
        builder.period = sessionDuration;
        builder.delayType = DelayType.FIXED_RATE;
        ScheduledTask task = new ScheduledTask(builder);
        scheduler.pollingTask = task;
        task.run();
    }

    @Override
    public void onSearchResult(JSONObject data) {
        ChatTaskScheduler scheduler = heartbeatController;
        // A search result ends polling. The handle is set to null so later cancels find nothing to
        // stop.
        if (scheduler != null) {
            ScheduledTaskHandle pollingTask = scheduler.pollingTask;
            if (pollingTask != null) {
                pollingTask.cancel(true);
                scheduler.pollingTask = null;
            }
        }
    }

    @Override
    public void onEnd() {
        // Flushes the pending commit work when the stream ends.
        chatController.dataHolder.flushCommitTask();
    }

    /**
     * Handles two message shapes. A "dataType" message adds content: type 1 adds a new module,
     * type 2 appends a component to the last module, and type 3 sends the query through ChatView.
     * After that, the commit task is restarted if its queue is empty. A "sessionStatus" message
     * ignores "start", updates bottom tips, and sends its nodes to the DOM thread with isEnd true
     * only for "end".
     */
    @Override
    public void onSessionUpdate(JSONObject data) {
        if (null == data) {
            return;
        }

        if (data.containsKey("dataType")) {
            final Node dataNode;
            int dataType = data.getIntValue("dataType");
            // The new module goes in before the pinned modules. For example, with 5 children and 1
            // pinned, it goes in at index 4. If its first child has type 1153, it becomes pinned
            // itself, and later modules go in ahead of it.
            if (dataType == 1) {
                dataNode = DebugModule.buildNode(getProperty(), data);
                addNodeModule(dataNode);
                if (dataNode != null && !ListUtils.isEmpty(dataNode.getChildren())) {
                    Node child = dataNode.getChildren().get(0);
                    if (child.getType() == 1153) {
                        typedNodes.append(child.getType(), child);
                    }
                }
            } else if (dataType == 2) {
                dataNode = DebugModule.buildNode(getProperty(), data);
                // Takes the last entry of getModules(). With an empty module list, get(-1) throws.
                IModule module = getModules().get(getModules().size() - 1);
                addNodeToModule(module, dataNode);
            } else if (dataType == 3) {
                String query = data.getString("query");
                if (!TextUtils.isEmpty(query) && getPageContext().getFragment() instanceof ChatView) {
                    ((ChatView)getPageContext().getFragment()).doSendMessage(query);
                }
            }

            ChatMessageScheduler messageScheduler = chatController.dataHolder;
            if (messageScheduler != null) {
                int size;
                // The queue size is read while holding the scheduler's own lock, so the read does
                // not overlap with its other synchronized work.
                synchronized (messageScheduler) {
                    size = messageScheduler.queue.messages.size();
                }
                if (size == 0) {
                    chatController.dataHolder.startCommitTask();
                }
            }
        } else if (data.containsKey("sessionStatus")) {
            String sessionStatus = data.getString("sessionStatus");
            // The comparison ignores case, so "START" is skipped as well.
            if ("start".equalsIgnoreCase(sessionStatus)) {
                return;
            }

            boolean isEnd = "end".equalsIgnoreCase(sessionStatus);
            if (data.containsKey("extraData")) {
                JSONObject extraData = data.getJSONObject("extraData");
                if (extraData != null && extraData.containsKey("bottomTips")) {
                    JSONArray bottomTips = extraData.getJSONArray("bottomTips");
                    if (bottomTips != null && bottomTips.size() > 0 && getPageContext().getFragment() instanceof ChatView) {
                        ((ChatView)getPageContext().getFragment()).updateBottomTips(bottomTips, isEnd);
                    }
                }
            }

            if (data.containsKey("dataNodes")) {
                final JSONArray dataNodes = data.getJSONArray("dataNodes");
                // The array is wrapped under "nodes" so that buildNode returns a parent whose
                // children are exactly these nodes.
                JSONObject jsonData = new JSONObject();
                jsonData.put("nodes", dataNodes);
                Node nodeData = DebugModule.buildNode(getProperty(), jsonData);
                List<Node> dataList = nodeData.getChildren();
                if (!ListUtils.isEmpty(dataList)) {
                    getPageContext().runOnDomThread(new SessionMessageDispatcher(ChatPageContainer.this, dataList, isEnd));
                }
            }
        }
    }

    /**
     * State 2 also resets the session step to page init and then falls through. States 2, 32 and
     * 33 stop polling and set its handle to null. Every state, including these three, is then
     * broadcast on the page bus, and on the base bus when a base context exists.
     */
    @Override
    public void onStatusChange(int state) {
        switch (state) {
            case 2:
                pageInfo.setSessionStep(ChatPageInfoValue.STEP_PAGE_INIT);
                // falls through: polling stops as well
            case 32:
            case 33:
                ChatTaskScheduler scheduler = heartbeatController;
                if (scheduler != null) {
                    ScheduledTaskHandle pollingTask = scheduler.pollingTask;
                    if (pollingTask != null) {
                        pollingTask.cancel(true);
                        scheduler.pollingTask = null;
                    }
                }
                break;
        }

        if (this.getPageContext() != null && this.getPageContext().getEventBus() != null) {
            Event event = new Event("chat_load_state_change");
            JSONObject data = new JSONObject();
            data.put("state", state);
            event.data = data;
            this.getPageContext().getEventBus().post(event);

            if (this.getPageContext().getBaseContext() != null) {
                Event activityTitleEvent = new Event("chat_activity_load_state_change");
                activityTitleEvent.data = data;
                this.getPageContext().getBaseContext().getEventBus().post(activityTitleEvent);
            }
        }
    }

    // first component of the last module placed before the pinned typed nodes
    public static ModuleComponent getCurrentComponent(ChatPageContainer container) {
        ModuleComponent current = null;
        // Skips the pinned tail. For example, with 6 modules and 2 pinned, position is 3. With 1
        // module and 1 pinned, position is -1 and the method returns null.
        int position = container.getCurrentModules().size() - 1 - container.typedNodes.size();
        if (position < 0) {
            return current;
        } else {
            IModule module = (IModule) container.getCurrentModules().get(position);
            if (module != null && module.getComponents() != null && module.getComponents().size() > 0) {
                // Only the first component counts. A module with no components gives null as well.
                current = (ModuleComponent) module.getComponents().get(0);
            }
            return current;
        }
    }

    /**
     * Builds a component from the node and appends it after the module's existing components. A
     * null module is ignored. A creation failure is logged, and it is rethrown only when debug is
     * enabled.
     */
    public final void addNodeToModule(IModule module, Node node) {
        ModuleCreateInfo param2;
        if (module == null) {
            return;
        }

        param2 = new ModuleCreateInfo<>(this.getPageContext());
        param2.type = node.getType();
        param2.node = node;
        try {
            ModuleComponent component = module.createComponent(param2);
            module.addComponent(module.getComponents().size(), component, true);
        } catch (Exception e) {
            Logger2.logErrorWithTag("ZalnoRix.GenericModule", MiscUtils.buildMessage(e, MiscUtils.createBuilder("createComponent exception ")));
            if (DebugConfig.isDebugEnabled()) {
                throw new RuntimeException(e);
            }
        }
    }

    public final void addNodeModule(Node node) {
        int index;
        if (node == null) {
            return;
        }
        ModuleCreateInfo param2 = new ModuleCreateInfo<>(this.getPageContext());
        param2.node = node;
        param2.type = node.getType();
        // If the pinned count exceeds the child count, the index is clamped to 0. For example, 0
        // children and 1 pinned gives 0 instead of -1.
        int count = this.getChildCount() - this.typedNodes.size();
        index = count < 0 ? 0 : count;
        param2.index = index;
        IModule module = null;
        try {
            module = this.createModule(param2);
        } catch (Exception e) {
            Log.e("ZalnoRix.PageContainer", MiscUtils.createBuilder("create module error ").append(node.getType()).append(e.getMessage()).toString());
            if (DebugConfig.isDebugEnabled()) {
                DebugModule.logException("ZalnoRix.PageContainer", e);
                throw new RuntimeException(e);
            }
        }

        // In non-debug builds a failed creation leaves module null, so nothing is added.
        if (module != null) {
            this.addModule(index, module, true);
        }
    }
}
