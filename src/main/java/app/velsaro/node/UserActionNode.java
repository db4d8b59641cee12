package app.velsaro.node;

import android.text.TextUtils;

import com.tmall.android.dai.internal.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

import walle.db.DbCursor;

/**
 * A node of the user-action model; its extParams carry per-node state between events. A stored
 * node is one row of dc_userBehavior_node, whose columns are, in order: seqId, sessionId, scene,
 * actionType, actionName, actionArgs, bizId, bizArgs, fromScene, toScene, isFirstEnter (0 or 1),
 * createTime, updateTime, actionDuration.
 */
public class UserActionNode extends BaseNode {
    public boolean exposeEnabled;
    public Map<String, Object> extParams;

    public long seqId;
    public String sessionId;
    public String scene;
    public String actionType;
    public String actionName;
    public String actionArgs;
    public String bizId;
    public String bizArgs;
    public String fromScene;
    public String toScene;
    public boolean isFirstEnter;
    public long createTime;
    public long updateTime;
    public long actionDuration;

    /** The node of the cursor's current row (columns in the table's order). */
    public static UserActionNode fromCursor(DbCursor cursor) {
        UserActionNode node = new UserActionNode();
        node.seqId = cursor.getLong(0);
        node.sessionId = cursor.getString(1);
        node.scene = cursor.getString(2);
        node.actionType = cursor.getString(3);
        node.actionName = cursor.getString(4);
        node.actionArgs = cursor.getString(5);
        node.bizId = cursor.getString(6);
        node.bizArgs = cursor.getString(7);
        node.fromScene = cursor.getString(8);
        node.toScene = cursor.getString(9);
        node.isFirstEnter = cursor.getLong(10) != 0;
        node.createTime = cursor.getLong(11);
        node.updateTime = cursor.getLong(12);
        node.actionDuration = cursor.getLong(13);
        node.eventType = node.actionType;
        return node;
    }

    /**
     * The stored nodes whose columns equal the given values (entries with empty values are
     * ignored), newest first; a positive limit caps their number. Null when there is no database
     * or no such node.
     */
    public static ArrayList<UserActionNode> queryNodes(Map<String, ?> conditions, int limit) {
        SQLiteDatabase database = NodeStore.getDatabase();
        if (database == null) {
            return null;
        }
        StringBuilder sql = new StringBuilder("select * from dc_userBehavior_node");
        ArrayList<String> args = new ArrayList<>();
        if (conditions != null) {
            for (Map.Entry<String, ?> entry : conditions.entrySet()) {
                Object value = entry.getValue();
                if (value == null || TextUtils.isEmpty(value.toString())) {
                    continue;
                }
                sql.append(args.isEmpty() ? " where " : " and ").append(entry.getKey()).append("=?");
                args.add(value.toString());
            }
        }
        sql.append(" order by seqId DESC");
        if (limit > 0) {
            sql.append(" limit ").append(limit);
        }
        DbCursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
        ArrayList<UserActionNode> nodes = new ArrayList<>();
        while (cursor.moveToNext()) {
            nodes.add(fromCursor(cursor));
        }
        cursor.close();
        return nodes.isEmpty() ? null : nodes;
    }
}
