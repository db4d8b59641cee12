package app.chat.cell.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.chat.live.chatlist.model.DagoCell;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;

import app.chat.cell.CellHandler;

/**
 * Makes a chat line: the sender's nickname, ": " and the text (emoji allowed), on the dark line
 * background the room's chat list uses. The sender's id goes into the line's extra "uid", which a
 * tap on the line reports. cellType tells plain chat (0) from bullet chat (19).
 */
public class ChatCellHandler implements CellHandler {
    public final int cellType;

    public ChatCellHandler(int cellType) {
        this.cellType = cellType;
    }

    @Override
    public DagoCell parseCell(JSONObject data) {
        if (data == null) {
            return null;
        }
        String text = firstString(data, "content", "m", "msg", "text");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String nick = firstString(data, "nickName", "n", "nick", "userName");
        String uid = firstString(data, "userId", "uid", "yid");
        DagoCell cell = new DagoCell();
        cell.cellType = cellType;
        cell.bgColor = "#33000000";
        cell.nBgColor = "#33000000";
        cell.fontSize = 13;
        cell.borderWidth = 0;
        cell.borderColor = "#33000000";
        TextCellItem sender = new TextCellItem();
        sender.color = "#FFD5A1";
        sender.text = nick == null ? "" : nick;
        TextCellItem separator = new TextCellItem();
        separator.color = "#FFD5A1";
        separator.text = ": ";
        TextCellItem content = new TextCellItem();
        content.color = "#FFFFFF";
        content.emoji = true;
        content.text = text;
        cell.cell.add(sender);
        cell.cell.add(separator);
        cell.cell.add(content);
        if (!TextUtils.isEmpty(uid)) {
            cell.extra.put("uid", uid);
        }
        if (!TextUtils.isEmpty(nick)) {
            cell.extra.put("nickName", nick);
        }
        return cell;
    }

    private static String firstString(JSONObject data, String... keys) {
        for (String key : keys) {
            String value = data.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
