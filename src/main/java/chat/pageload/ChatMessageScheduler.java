/*
 * Buffers chat messages in a queue sorted by messageId and drains them from a fixed-rate scheduled
 * task, feeding each one to the owning ChatPageLoadManager. enqueue adds and re-sorts under this
 * object's lock. start() replaces any running task, and the task removes the head under that same
 * lock. It then works under the manager's lock to dispatch the event, move the manager's state
 * machine and send tracking events. Non-stream messages wait behind an unfinished stream item:
 * draining is cancelled and the message goes back to the head. clear() empties the queue, stops
 * draining and drops lastResult.
 */
package chat.pageload;

import android.text.TextUtils;

import scheduler.ScheduledTaskHandle;
import app.framework.concurrent.scheduler.SchedulerFactory;
import scheduler.task.ScheduledTask;
import app.framework.concurrent.scheduler.task.TaskBuilder;

import com.alibaba.android.onescheduler.DelayType;
import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;

import search.util.SearchUtils;

/**
 * Queues incoming chat messages ordered by messageId and hands them to the chat session
 * from a fixed-rate scheduled task.
 */
public class ChatMessageScheduler {

    /**
     * Pending messages. This class reads and changes this queue only inside blocks or methods
     * synchronized on this object.
     */
    public MessageQueue2<JSONObject> queue = new MessageQueue2<JSONObject>();
    /**
     * This class only ever resets it to null, in clear(). getLastResult() reads it under the same
     * lock.
     */
    public JSONObject lastResult;
    /**
     * Read once per tick without locking. While it is null, each tick still removes the head
     * message and discards it.
     */
    public MessageDispatcher dispatcher;
    /**
     * Handle of the current draining task. start() cancels the previous handle before replacing
     * it, and cancelTask() leaves the cancelled handle in place.
     */
    public ScheduledTaskHandle scheduledTask;

    public ChatMessageScheduler() {
        // Sorts ascending by messageId, e.g. 3 before 7. Messages without a messageId compare as
        // equal to each other and sort after those that have one.
        queue.comparator = new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                boolean lhsHas = lhs.containsKey("messageId");
                boolean rhsHas = rhs.containsKey("messageId");
                if (lhsHas && rhsHas) {
                    return Integer.compare(lhs.getIntValue("messageId"), rhs.getIntValue("messageId"));
                }
                return lhsHas == rhsHas ? 0 : (lhsHas ? -1 : 1);
            }
        };
        // Registers the group that start() assigns its task to. This runs once per instance, in
        // the constructor.
        SchedulerFactory.TaskExecutor2.instance.registerGroup("chatTaskGroup", 1);
    }

    /**
     * Appends, then re-sorts the whole list. Collections.sort is stable, so messages with equal
     * ids or no id keep their arrival order. Example: queued ids 3 and 7 plus an enqueued 5 give
     * 3, 5, 7, and the next tick takes 3.
     */
    public synchronized void enqueue(JSONObject obj) {
        queue.items.addLast(obj);

        Comparator<? super JSONObject> cmp = queue.comparator;
        if (cmp != null) {
            Collections.sort(queue.items, cmp);
        }
    }

    /**
     * Emptying, cancelling and resetting happen together under this lock, so neither enqueue nor
     * the drain task's removal can interleave. cancelTask re-enters the same monitor.
     */
    public void clear() {
        synchronized (this) {
            if (!queue.items.isEmpty()) {
                queue.items.clear();
            }
            cancelTask();
            lastResult = null;
        }
    }

    public synchronized JSONObject getLastResult() {
        return lastResult;
    }

    /**
     * Cancels the previous task before building a new one, so repeated calls leave only the newest
     * task from this instance draining the queue. Each run of the task takes at most one message.
     */
    public synchronized void start() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
        TaskBuilder builder = new TaskBuilder();
        builder.name = "messageQueue";
        builder.group = "chatTaskGroup";
        builder.single = false;
        builder.taskType = TaskType.SCHEDULER;
        builder.priority = Priority.NORMAL;
        builder.runnable = new Runnable() {
            @Override
            public void run() {
                JSONObject message;
                // Only the removal is locked. The message is handled after the lock is released,
                // so enqueue is not blocked while a message is dispatched.
                synchronized (ChatMessageScheduler.this) {
                    if (queue.items.isEmpty()) {
                        return;
                    }
                    message = queue.items.removeFirst();
                }
                // The dispatcher must be a ChatPageLoadManager.QueueListener, because it is cast
                // to that type below.
                MessageDispatcher current = dispatcher;
                if (current == null) {
                    return;
                }
                // messages are handled by the chat session that owns the listener
                ChatPageLoadManager.QueueListener listener = (ChatPageLoadManager.QueueListener) current;
                if (message == null) {
                    return;
                }
                // Messages carrying dataType skip the active-state check, the stream gating and
                // the tracking, and go straight to event 3.
                if (message.containsKey("dataType")) {
                    listener.owner.dispatchEvent(3, message);
                    return;
                }
                ChatPageLoadManager manager = listener.owner;
                synchronized (manager) {
                    // While the state machine is inactive, the message is dropped here, because it
                    // was already removed from the queue.
                    if (!manager.stateMachine.isActive()) {
                        return;
                    }
                    String streamStatus = message.getString("streamStatus");
                    String messageType = message.getString("messageType");
                    // A stream end stops further draining but does not return: the message is
                    // still dispatched below and its tracking is still sent.
                    if ("end".equalsIgnoreCase(streamStatus)) {
                        manager.dataHolder.cancelTask();
                    } else if (!"stream".equals(messageType)) {
                        // Any other non-stream message has to wait while the current stream item
                        // has not reached animalEnd.
                        SearchChatDTO currentStreamItem = manager.pageInfo.getCurrentStreamItemDTO();
                        if (currentStreamItem != null && !currentStreamItem.animalEnd) {
                            // put the message back until the current stream item has finished
                            manager.dataHolder.cancelTask();
                            synchronized (manager.dataHolder) {
                                // addFirst bypasses sorting and puts the message back at the head,
                                // so it is the first one taken once draining runs again.
                                manager.dataHolder.queue.items.addFirst(message);
                            }
                            // The pending stream item is marked "end", and this tick stops without
                            // dispatching or tracking the message.
                            currentStreamItem.streamStatus = "end";
                            return;
                        }
                    }
                    // State changes follow the dispatch, with case-insensitive checks. Session
                    // start with no streamStatus sets 30 and replying sets 31. Session end first
                    // passes the stored last result to fillMissingData, or calls
                    // pollStreamStatus(true) if there is none, then clears dataHolder and sets 33.
                    String sessionStatus = message.getString("sessionStatus");
                    manager.dispatchEvent(3, message);
                    if ("start".equalsIgnoreCase(sessionStatus) && TextUtils.isEmpty(streamStatus)) {
                        manager.stateMachine.setState(30);
                    } else if ("replying".equalsIgnoreCase(sessionStatus)) {
                        manager.stateMachine.setState(31);
                    } else if ("end".equalsIgnoreCase(sessionStatus)) {
                        if (manager.dataHolder.getLastResult() != null) {
                            manager.fillMissingData(manager.dataHolder.getLastResult());
                        } else {
                            manager.pollStreamStatus(true);
                        }
                        manager.dataHolder.clear();
                        manager.stateMachine.setState(33);
                    }
                    // Each of these case-sensitive messageType values sends a consume event of the
                    // same name. For example, messageType search sends consume/search with params
                    // built from pageInfo.
                    if ("start".equals(messageType)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "start", args);
                    } else if ("search".equals(messageType)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "search", args);
                    } else if ("sug".equals(messageType)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "sug", args);
                    } else if ("end".equals(messageType)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "end", args);
                    }
                    // Stream tracking is separate from the messageType tracking above, so one
                    // message can send two events. For example, messageType end with streamStatus
                    // end sends both end and stream_end.
                    if ("start".equals(streamStatus)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "stream_start", args);
                    } else if ("send".equals(streamStatus)) {
                        // stream_first_send is sent only while isCurrentStreamReceive is false.
                        // Setting the flag true right after keeps later send messages from
                        // repeating it.
                        if (!manager.pageInfo.isCurrentStreamReceive()) {
                            ChatPageInfoValue pageInfo = manager.pageInfo;
                            Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                            SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "stream_first_send", args);
                        }
                        manager.pageInfo.setCurrentStreamReceive(true);
                    } else if ("end".equals(streamStatus)) {
                        ChatPageInfoValue pageInfo = manager.pageInfo;
                        Map<String, String> args = SearchUtils.buildChatParams(pageInfo);
                        SearchUtils.sendChatUt(pageInfo.getPageName(), "consume", "stream_end", args);
                    }
                }
            }
        };
        // Delay and period are both 30 at a fixed rate. Each period drains at most one message, so
        // a backlog of n messages needs n periods.
        builder.initialDelay = 30L;
        builder.period = 30L;
        builder.delayType = DelayType.FIXED_RATE;
        scheduledTask = new ScheduledTask(builder);
        scheduledTask.run();
    }

    /** Starts draining the queue (see start()). */
    public void startCommitTask() {
        start();
    }

    /** Drops what is still queued and stops draining (see clear()). */
    public void flushCommitTask() {
        clear();
    }

    /**
     * Stops the current task if there is one. The handle is kept, so a later start() cancels it
     * again before replacing it.
     */
    public synchronized void cancelTask() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }

    /**
     * Marker type with no methods. The drain task casts it to ChatPageLoadManager.QueueListener to
     * reach the owning manager.
     */
    public interface MessageDispatcher {
    }

    /**
     * Non-static inner class holding the list and its ordering. Both enqueue and the drain task
     * work on items directly.
     */
    public class MessageQueue2<T> {
        public LinkedList<T> items = new LinkedList<T>();
        /** The same list as items. */
        public final LinkedList<T> messages = items;
        /**
         * When this is null, enqueue skips sorting and the queue stays in arrival order. The
         * constructor sets it.
         */
        public Comparator<? super T> comparator;
    }
}
