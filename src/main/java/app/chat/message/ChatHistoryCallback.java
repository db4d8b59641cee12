package app.chat.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.chat.live.chatlist.model.DagoCell;

import app.chat.cell.CellHandler;
import app.chat.service.MtopRequester;
import app.live.room.core.monitor.AlarmReporter;

/**
 * Puts a room's chat history (the answer's "list", or "data", array of chat messages) into the
 * manager's queue as chat lines, oldest first; a failed request is reported to the live alarm.
 */
public class ChatHistoryCallback implements MtopRequester.Callback {
    public final ChatMessageManager manager;
    public final AlarmReporter reporter;

    public ChatHistoryCallback(ChatMessageManager manager, AlarmReporter reporter) {
        this.manager = manager;
        this.reporter = reporter;
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (reporter != null) {
            reporter.commitSuccess();
        }
        if (data == null) {
            return;
        }
        JSONArray list = data.getJSONArray("list");
        if (list == null) {
            list = data.getJSONArray("data");
        }
        CellHandler handler = manager.findCellHandler("chat");
        if (list == null || handler == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            DagoCell cell = item == null ? null : handler.parseCell(item);
            if (cell != null) {
                manager.enqueue(cell);
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        AlarmReporter.reportFailure(reporter, code, message);
    }
}
