/*
 * Turns page events into scene events sent through the Highway client. execute takes the event's
 * UserActionNode, or its BaseNode when there is none, and dispatchEvent maps the event type. Leave
 * events and unknown types are sent at once. Exposures send a delayed event, once per flag, for
 * each stored node. Scrolls send at most one scroll-end event per stored node every 10 seconds.
 * The flags and the scroll timestamp live in extParams of the node that NodeStore keeps for the
 * page and node key, so they persist across events.
 */
package app.velsaro.task.feature;

import android.text.TextUtils;
import android.util.Log;

import app.velsaro.job.TaskExecutor;
import app.velsaro.node.AppInEvent;
import app.velsaro.node.BaseNode;
import app.velsaro.node.NodeStore;
import app.velsaro.node.UserActionNode;
import velsaro.compute.VelsaRoBaseTask;
import app.velsaro.task.TaskCallback;
import app.highway.HighwayClient;
import app.highway.HighwayClientFactory;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.behavix.task.BehaviXTaskType;

import java.util.Map;

public class SceneEventTask extends VelsaRoBaseTask {
    public SceneEventTask(BehaviXTaskType taskType, Map<String, Object> taskParams, TaskCallback callback) {
        super(taskType, taskParams, null);
    }

    @Override
    public void execute() {
        if (taskParams == null) {
            return;
        }

        // When both nodes are present the user action node wins. Each dispatch is given exactly
        // one node, with null for the other.
        UserActionNode userActionNode = (UserActionNode)taskParams.get("userActionNode");
        BaseNode baseNode = (BaseNode)taskParams.get("baseNode");
        if (userActionNode != null) {
            dispatchEvent(userActionNode.pageName, userActionNode.eventType, userActionNode, null);
        } else if (baseNode != null) {
            dispatchEvent(baseNode.pageName, baseNode.eventType, null, baseNode);
        }
    }

    /**
     * A non-empty alias from SearchUtils replaces the topic name. Nothing is sent when there is no
     * client or the topic is empty. Any Throwable from the send is logged and swallowed.
     */
    public final void sendSceneEvent(String topicName, final String eventName) {
        String topic = topicName;
        String alias = SearchUtils.getTopicAlias(topicName);
        if (!TextUtils.isEmpty(alias)) {
            topic = alias;
        }
        HighwayClient highwayClient = HighwayClientFactory.getClient();
        if (highwayClient != null && !TextUtils.isEmpty(topic)) {
            try {
                highwayClient.sendSceneEvent(topic, eventName);
            } catch (Throwable e) {
                Log.e("HighwayClientImpl", "sendSceneEvents: doSendSceneEvents error");
            }
        }
    }

    public final void dispatchEvent(final String pageName, String eventType, final UserActionNode userActionNode, final BaseNode baseNode) {
        // eventType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (eventType) {
            case "leave":
                if (pageName != null) {
                    sendSceneEvent(pageName, "BXBatch_PageLeave");
                }
                break;
            case "expose":
                // The exposure reads the stored node, not the incoming one, so flags written by
                // sendExposeEvent carry over between exposures of the same node. exposeEnabled on
                // that stored node decides whether anything is sent.
                if (userActionNode != null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(userActionNode.nodeKey)) {
                    UserActionNode userActionNodeInStore = NodeStore.getUserActionNode(pageName, userActionNode.nodeKey);
                    if (userActionNodeInStore != null && userActionNodeInStore.exposeEnabled) {
                        sendExposeEvent(pageName, userActionNodeInStore.extParams);
                    }
                    // This break ends the case whenever a user action node with a page and key was
                    // given, even if no stored node was found. The base node branch runs only
                    // otherwise.
                    break;
                }
                if (baseNode != null && !TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(baseNode.nodeKey)) {
                    AppInEvent baseNodeInStore = (AppInEvent) NodeStore.getBaseNode(pageName, baseNode.nodeKey);
                    if (baseNodeInStore != null && baseNodeInStore.exposeEnabled) {
                        sendExposeEvent(pageName, baseNodeInStore.extParams);
                    }
                }
                break;
            case "scroll":
                JSONObject scrollData = null;
                if (userActionNode != null) {
                    scrollData = userActionNode.scrollData;
                } else if (baseNode != null) {
                    scrollData = baseNode.scrollData;
                }
                if (scrollData == null) {
                    break;
                }
                double scrollSpeedX = scrollData.getDouble("scrollSpeedX");
                double scrollSpeedY = scrollData.getDouble("scrollSpeedY");
                // Only scrolls with a negative speed on either axis go further. Any other scroll
                // ends the case without sending.
                if (scrollSpeedX < 0 || scrollSpeedY < 0) {
                    {
                        // A report is possible only when a node with a page and key was given. Its
                        // stored node's scroll_batch_time, if it is a Long, gives the last report
                        // time; otherwise the last time is 0.
                        boolean needReportScroll = false;
                        Object lastScrollTs = null;
                        if (userActionNode != null && !TextUtils.isEmpty(pageName)
                                && !TextUtils.isEmpty(userActionNode.nodeKey)) {
                            needReportScroll = true;
                            UserActionNode userActionNodeInStore = NodeStore.getUserActionNode(pageName, userActionNode.nodeKey);
                            if (userActionNodeInStore != null) {
                                Map<String, Object> extParams = userActionNodeInStore.extParams;
                                if (extParams != null) {
                                    lastScrollTs = extParams.get("scroll_batch_time");
                                }
                            }
                        } else if (baseNode != null && !TextUtils.isEmpty(pageName)
                                && !TextUtils.isEmpty(baseNode.nodeKey)) {
                            needReportScroll = true;
                            AppInEvent baseNodeInStore = (AppInEvent) NodeStore.getBaseNode(pageName, baseNode.nodeKey);
                            if (baseNodeInStore != null) {
                                Map<String, Object> extParams = baseNodeInStore.extParams;
                                if (extParams != null) {
                                    lastScrollTs = extParams.get("scroll_batch_time");
                                }
                            }
                        }
                        if (needReportScroll) {
                            long lastScrollTime = 0;
                            if (lastScrollTs instanceof Long) {
                                lastScrollTime = (Long)lastScrollTs;
                            }
                            // Reports within 10000 ms of the last one are dropped. Example: a last
                            // time of 50,000 and a current time of 57,000 differ by 7,000, so the
                            // report is suppressed; at 61,000 the difference is 11,000, so it is
                            // sent. With no stored time the difference is the whole current epoch
                            // time, so the report goes out.
                            if (System.currentTimeMillis() - lastScrollTime < 10000) {
                                needReportScroll = false;
                            }
                        }
                        if (!needReportScroll) {
                            break;
                        }
                    }

                    // The send time is stored as a Long, which the instanceof check expects on the
                    // next scroll. If the stored node or its extParams is missing, no time is
                    // kept, and the scroll-end event below is still sent.
                    if (userActionNode != null && !TextUtils.isEmpty(pageName)
                            && !TextUtils.isEmpty(userActionNode.nodeKey)) {
                        UserActionNode userActionNodeInStore = NodeStore.getUserActionNode(pageName, userActionNode.nodeKey);
                        if (userActionNodeInStore != null) {
                            Long scrollTime = System.currentTimeMillis();
                            Map<String, Object> extParams = userActionNodeInStore.extParams;
                            if (extParams != null) {
                                extParams.put("scroll_batch_time", scrollTime);
                            }
                        }
                    }
                    if (baseNode != null && !TextUtils.isEmpty(pageName)
                            && !TextUtils.isEmpty(baseNode.nodeKey)) {
                        AppInEvent baseNodeInStore = (AppInEvent) NodeStore.getBaseNode(pageName, baseNode.nodeKey);
                        if (baseNodeInStore != null) {
                            Long scrollTime = System.currentTimeMillis();
                            Map<String, Object> extParams = baseNodeInStore.extParams;
                            if (extParams != null) {
                                extParams.put("scroll_batch_time", scrollTime);
                            }
                        }
                    }
                    sendSceneEvent(pageName, "BXBatch_ScrollEnd");
                }
                break;
            default:
                // Any other event type is sent with its own string as the event name.
                sendSceneEvent(pageName, eventType);
                break;
        }
    }

    /**
     * The flags are written into the given extParams map, which is the stored node's map.
     */
    public final void sendExposeEvent(String pageName, Map<String, Object> extParams) {
        if (extParams == null) {
            return;
        }

        // type is a two-bit mask. Value 1 marks the first exposure of this map (pv_first_expose
        // unset), and value 2 the first exposure after pv_requested appears. Example: a first
        // exposure with pv_requested already present gives 1 + 2 = 3. Without pv_requested it
        // gives 1, and a later exposure after pv_requested is set gives 2.
        int type = 0;
        if (extParams.get("pv_first_expose") == null) {
            extParams.put("pv_first_expose", true);
            type += 1;
        }
        if (extParams.get("pv_requested") != null && extParams.get("request_first_expose") == null) {
            extParams.put("request_first_expose", true);
            type += 1 << 1;
        }
        // An exposure that sets no new flag sends nothing.
        if (type == 0) {
            return;
        }

        // 延迟1s发送
        final String eventName;
        switch (type) {
            case 1:
                eventName = "BXBatch_ExposeAfterEnter";
                break;
            case 2:
                eventName = "BXBatch_ExposeAfterRequest";
                break;
            case 3:
                eventName = "BXBatch_ExposeAfterEnterAndRequest";
                break;
            default:
                eventName = "";
                break;
        }
        // The flags are already written before the delayed send, so an exposure repeated in the
        // meantime does not queue a second event.
        TaskExecutor.getInstance().postDelayed(null, new Runnable() {
            @Override
            public void run() {
                sendSceneEvent(pageName, eventName);
            }
        }, 1000);
    }
}
