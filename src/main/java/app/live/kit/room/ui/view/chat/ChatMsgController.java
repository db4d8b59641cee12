package app.live.kit.room.ui.view.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.EmojiCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFLiveCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.style.ChatItemStyle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.core.Logger2;

/**
 * Turns the room's chat messages (JSON from the message channel, the chat history or the user's
 * own echo) into chat lines and hands them to the listener on the main thread, a few at a time,
 * while started.
 */
public class ChatMsgController {
    /** Told each chat line to show; fromUpdate replaces the last line instead of adding one. */
    public interface ChatMsgListener {
        void addCell(LFLiveCell cell, boolean fromUpdate);
    }

    public static final String SYSTEM_TEXT_COLOR = "FFD75B";
    public static final String NICK_TEXT_COLOR = "9CE3FF";
    public static final String TEXT_COLOR = "FFFFFF";
    /** Lines handed over per round, and the pause between rounds (ms). */
    public static final int BATCH = 5;
    public static final long INTERVAL = 200L;
    public static final Pattern EMOJI_TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    public boolean isAnchor;
    public ChatMsgListener listener;
    public boolean started;
    public LFLiveCell lastMessage;
    public final LinkedList<LFLiveCell> messageQueue = new LinkedList<>();
    public int messageCount;
    public int playType;
    public boolean canPost = true;
    public boolean canView = true;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BATCH; i++) {
                LFLiveCell cell;
                synchronized (messageQueue) {
                    cell = messageQueue.poll();
                }
                if (cell == null) {
                    break;
                }
                lastMessage = cell;
                if (listener != null) {
                    listener.addCell(cell, false);
                }
            }
            if (started) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public void start() {
        if (!started) {
            started = true;
            handler.removeCallbacks(drainRunnable);
            handler.post(drainRunnable);
        }
    }

    /**
     * A message of the given type: data is its JSON ({content, data:{nickName, yid, userLevel,
     * anchorLevel, faceUrl, d, style}}); a message without content, or any while viewing is off,
     * adds nothing.
     */
    public void dispatchMessage(String type, String data) {
        if (TextUtils.isEmpty(data) || !canView) {
            return;
        }
        JSONObject msg;
        try {
            msg = JSON.parseObject(data);
        } catch (RuntimeException e) {
            Logger2.warn("ChatMsgController", "bad message " + type);
            return;
        }
        if (msg == null) {
            return;
        }
        String content = msg.getString("content");
        JSONObject user = msg.getJSONObject("data");
        if (user == null) {
            user = msg;
        }
        if (TextUtils.isEmpty(content)) {
            content = user.getString("content");
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LFLiveCell cell = new LFLiveCell();
        JSONObject extStyle = user.getJSONObject("style");
        String id = (extStyle != null && extStyle.containsKey("id")) ? extStyle.getString("id") : "1";
        String pi = (extStyle != null && extStyle.containsKey("pi")) ? extStyle.getString("pi") : "0";
        ChatItemStyle style = buildItemStyle(1, cell, id, pi);
        String yid = user.getString("yid");
        String nickName = user.getString("nickName");
        if (!TextUtils.isEmpty(yid)) {
            cell.extra.put("uid", yid);
        }
        cell.extra.put("type", type);
        if (!TextUtils.isEmpty(nickName)) {
            cell.cell.addAll(buildUserInfoCells(true, user.getString("faceUrl"), user.getString("userLevel"),
                    user.getString("anchorLevel"), nickName + ":", yid, style.getNnTextColor()));
        }
        List<BaseCellItem> faces = buildFaceCells(user.getJSONObject("d"), content, style.getTextColor());
        if (faces.size() > 0) {
            cell.cell.addAll(faces);
        } else {
            cell.cell.addAll(buildTextCells(content, style.getTextColor()));
        }
        enqueue(cell);
    }

    /** The user's own message (e.g. the echo of a sent one), shown like the others. */
    public void sendMessage(String type, String data) {
        dispatchMessage(type, data);
    }

    public void enqueue(LFLiveCell cell) {
        synchronized (messageQueue) {
            messageQueue.add(cell);
        }
        messageCount++;
    }

    /** A system line with the given text. */
    public LFLiveCell createCell(String text) {
        LFLiveCell cell = new LFLiveCell();
        cell.cell.addAll(buildTextCells(text, SYSTEM_TEXT_COLOR));
        cell.extra.put("type", "system");
        return cell;
    }

    /** The colours of a line of the given style id (source: 1 live, 3 history). */
    public ChatItemStyle buildItemStyle(int source, LFLiveCell cell, String id, String pi) {
        cell.styleId = id;
        return new ChatItemStyle(id, pi, NICK_TEXT_COLOR, TEXT_COLOR);
    }

    /** The sender part of a line: level badges (when shown) and the nickname, in color. */
    public List<BaseCellItem> buildUserInfoCells(boolean showLevel, String faceUrl, String userLevel, String anchorLevel,
                                                 String nickName, String yid, String color) {
        List<BaseCellItem> list = new ArrayList<>();
        if (showLevel && !TextUtils.isEmpty(anchorLevel) && !"0".equals(anchorLevel)) {
            list.add(text("[A" + anchorLevel + "] ", color));
        }
        if (showLevel && !TextUtils.isEmpty(userLevel) && !"0".equals(userLevel)) {
            list.add(text("[Lv" + userLevel + "] ", color));
        }
        list.add(text(nickName, color));
        return list;
    }

    /**
     * The content split into text and emoji pieces when it holds emoji tags such as "[smile]";
     * empty when it holds none.
     */
    public List<BaseCellItem> buildFaceCells(JSONObject extraMap, String content, String color) {
        List<BaseCellItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return list;
        }
        Matcher m = EMOJI_TAG.matcher(content);
        int last = 0;
        boolean found = false;
        while (m.find()) {
            found = true;
            if (m.start() > last) {
                list.add(text(content.substring(last, m.start()), color));
            }
            EmojiCellItem emoji = new EmojiCellItem();
            emoji.emojiTag = m.group();
            emoji.color = color;
            list.add(emoji);
            last = m.end();
        }
        if (!found) {
            list.clear();
            return list;
        }
        if (last < content.length()) {
            list.add(text(content.substring(last), color));
        }
        return list;
    }

    public List<BaseCellItem> buildTextCells(String content, String color) {
        List<BaseCellItem> list = new ArrayList<>();
        list.add(text(content, color));
        return list;
    }

    public static TextCellItem text(String s, String color) {
        TextCellItem item = new TextCellItem();
        item.text = s;
        item.color = color;
        return item;
    }
}
