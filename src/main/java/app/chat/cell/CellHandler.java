package app.chat.cell;

import com.alibaba.fastjson.JSONObject;
import com.youku.chat.live.chatlist.model.DagoCell;

/**
 * Turns the data of one live room message of a type (e.g. "chat") into a chat list line.
 */
public interface CellHandler {

    /** The line for data, or null when data holds nothing to show. */
    DagoCell parseCell(JSONObject data);
}
