package app.velsaro.track.model;

import com.alibaba.fastjson.JSONObject;
import com.tmall.android.dai.internal.database.SQLiteDatabase;

import java.util.Map;

/**
 * Records that one base node followed another on a page (a tap after the page's pv, a tap on a
 * request's results...): a row of dc_userBehavior_request_edge from the earlier node to the later.
 */
public class BaseNodeReporter {
    public static boolean report(String bizId, String actionType, String pageUri, BaseNode from, BaseNode to, Map<String, Object> extra) {
        if (from == null || to == null) {
            return false;
        }
        return EdgeWriter.write("dc_userBehavior_request_edge", bizId, actionType, pageUri,
                from.seqId, from.actionType, from.elementId, to.seqId, to.actionType, to.elementId, extra);
    }

    /** Writes one edge row; shared with UserActionReporter. */
    static class EdgeWriter {
        static boolean write(String table, String bizId, String actionType, String pageUri, long leftNode, String leftType,
                String leftName, long rightNode, String rightType, String rightName, Map<String, Object> extra) {
            SQLiteDatabase db = NodeStore.getDatabase();
            if (db == null) {
                return false;
            }
            JSONObject args = new JSONObject();
            if (extra != null) {
                args.putAll(extra);
            }
            args.put("bizId", bizId);
            args.put("actionType", actionType);
            args.put("pageUri", pageUri);
            return db.execSQL("insert into " + table + " (leftNode, leftActionType, leftActionName, rightNode, rightActionType, "
                            + "rightActionName, edgeArgs) values (?,?,?,?,?,?,?)",
                    new Object[]{String.valueOf(leftNode), leftType, leftName, String.valueOf(rightNode), rightType, rightName,
                            args.toJSONString()});
        }
    }
}
