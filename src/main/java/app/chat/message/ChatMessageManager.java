package app.chat.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.chat.live.chatlist.model.DagoCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.chat.cell.CellHandler;
import app.chat.cell.chat.ChatCellHandler;

/**
 * The chat list's messages of one room: pushed messages are parsed into lines by the handler of
 * their type and queued (at most 200; the oldest goes first); the poll task hands the queued lines
 * one by one to the result listener on the main thread. While disabled, nothing is queued.
 */
public class ChatMessageManager {

    /** Gets each line taken from the queue, on the main thread. */
    public interface ResultListener {
        void enqueuePopCell(DagoCell cell);
    }

    /** Takes the queued lines out while running, every POLL_INTERVAL_MS when the queue is empty. */
    public static class PollTask implements Runnable {
        public static final long POLL_INTERVAL_MS = 200L;
        public final ChatMessageManager manager;
        public volatile boolean running;

        public PollTask(ChatMessageManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            while (running) {
                final DagoCell cell = manager.cellQueue.poll();
                if (cell == null) {
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                synchronized (manager) {
                    manager.cellCount--;
                }
                final ResultListener listener = manager.resultListener;
                if (listener != null) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.enqueuePopCell(cell);
                        }
                    });
                }
            }
        }
    }

    public static final int MAX_QUEUED = 200;
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final ConcurrentLinkedQueue<DagoCell> cellQueue = new ConcurrentLinkedQueue<>();
    public volatile int cellCount;
    public boolean historyLoaded;
    public String liveId;
    public String utdid;
    public String userId;
    public volatile boolean enabled = true;
    public boolean followed;
    public ResultListener resultListener;
    public PollTask pollTask;
    /** Which badges (user info digits 1 to 4) and whether user levels are shown on lines. */
    public boolean[] badges = new boolean[4];
    public boolean userLevelOpen;
    public final Map<String, CellHandler> cellHandlers = new HashMap<>();

    public ChatMessageManager() {
        cellHandlers.put("chat", new ChatCellHandler(0));
    }

    public CellHandler findCellHandler(String type) {
        return type == null ? null : cellHandlers.get(type);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setBadges(boolean one, boolean two, boolean three, boolean four, boolean userLevelOpen) {
        badges = new boolean[]{one, two, three, four};
        this.userLevelOpen = userLevelOpen;
    }

    /** The device the messages are for (its utdid). */
    public void bindDevice(String utdid) {
        this.utdid = utdid;
    }

    /**
     * Parses a pushed message of type (JSON text: a single data object, or {"args":[{"data":..}]})
     * into lines and queues them. Returns the lines, or null for an unknown type or bad data.
     */
    public List<DagoCell> parseMessages(String type, String data) {
        CellHandler handler = findCellHandler(type);
        if (handler == null || TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(data);
        } catch (Exception e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        List<JSONObject> items = new ArrayList<>();
        JSONArray args = json.getJSONArray("args");
        if (args != null) {
            for (int i = 0; i < args.size(); i++) {
                JSONObject arg = args.getJSONObject(i);
                JSONObject item = arg == null ? null : arg.getJSONObject("data");
                if (item != null) {
                    items.add(item);
                }
            }
        } else {
            items.add(json);
        }
        List<DagoCell> cells = new ArrayList<>();
        for (JSONObject item : items) {
            DagoCell cell = handler.parseCell(item);
            if (cell != null) {
                cells.add(cell);
                enqueue(cell);
            }
        }
        return cells;
    }

    /** Queues a line while enabled, dropping the oldest beyond MAX_QUEUED. */
    public synchronized void enqueue(DagoCell cell) {
        if (!enabled || cell == null) {
            return;
        }
        if (cellCount >= MAX_QUEUED) {
            if (cellQueue.poll() != null) {
                cellCount--;
            }
        }
        cellQueue.add(cell);
        cellCount++;
    }

    public void stop() {
        PollTask task = pollTask;
        if (task != null) {
            task.running = false;
        }
    }
}
