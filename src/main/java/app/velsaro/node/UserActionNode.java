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
        node.elementId = node.actionName;
        node.paramStr = node.actionArgs;
        node.paramsJson = node.bizArgs;
        node.startTime = node.createTime;
        node.stayDuration = node.actionDuration;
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

    // ---- the user-action track's view of the node (app.velsaro.track) ----

    /** What the node's page was when it happened (NodeStore.getUserPageInfo). */
    public String pageInfo;
    /** The element the action was on; stored as actionName. */
    public String elementId;
    /** The caller's "k=v" params joined with commas; stored as actionArgs. */
    public String paramStr;
    public String nodeId;
    public com.alibaba.fastjson.JSONObject data;
    public String dataString;
    public com.alibaba.fastjson.JSONObject params;
    /** Stored as bizArgs (with dataString when it has none). */
    public String paramsJson;
    /** The params by key (fillParams), plus state later actions leave on the node. */
    public Map<String, Object> extras = new java.util.concurrent.ConcurrentHashMap<>();
    public boolean isFirstVisit;
    public String exposeTags;
    /** Stored as createTime. */
    public long startTime;
    public long endTime;
    public long duration;
    public long stayDuration;
    public long reportTime;

    /** A new id, larger than every id given before in this process. */
    public long genSeqId() {
        return app.velsaro.track.model.NodeStore.nextSeqId();
    }

    /** Puts the "k=v" entries of paramStr into extras. */
    public void fillParams() {
        if (TextUtils.isEmpty(paramStr)) {
            return;
        }
        for (String kv : paramStr.split(",")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                extras.put(kv.substring(0, i).trim(), kv.substring(i + 1));
            }
        }
    }

    /** The action's duration as set at its end (also kept as stayDuration, which is stored). */
    public int calcDuration() {
        stayDuration = duration;
        return (int) duration;
    }

    public long getStayDuration() {
        return stayDuration;
    }

    /** The time from the node's start to its end (now while it has no end); 0 without a start. */
    public long computeDuration() {
        if (startTime <= 0) {
            return 0;
        }
        long end = endTime > 0 ? endTime : System.currentTimeMillis();
        return end - startTime;
    }

    /** Stores (or replaces, by seqId) the node's row of dc_userBehavior_node; false without a database. */
    public boolean store() {
        SQLiteDatabase database = app.velsaro.track.model.NodeStore.getDatabase();
        if (database == null) {
            return false;
        }
        if (startTime > 0 && createTime == 0) {
            createTime = startTime;
        }
        updateTime = Math.max(Math.max(endTime, reportTime), createTime);
        return database.execSQL("insert or replace into dc_userBehavior_node (seqId, sessionId, scene, actionType, actionName, "
                        + "actionArgs, bizId, bizArgs, fromScene, toScene, isFirstEnter, createTime, updateTime, actionDuration) "
                        + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{seqId, sessionId, scene != null ? scene : pageName, actionType, elementId != null ? elementId : actionName,
                        paramStr != null ? paramStr : actionArgs, bizId, paramsJson != null ? paramsJson : dataString, fromScene, toScene,
                        (isFirstEnter || isFirstVisit) ? 1 : 0, createTime, updateTime, stayDuration > 0 ? stayDuration : duration});
    }

    /** Reports the ended action: its row is stored with the stay duration it reached. */
    public boolean report() {
        return store();
    }

    /** As queryNodes(conditions, limit), only nodes created no later than time. */
    public static ArrayList<UserActionNode> queryNodes(Map<String, ?> conditions, int limit, long time) {
        ArrayList<UserActionNode> nodes = queryNodes(conditions, -1);
        if (nodes == null) {
            return null;
        }
        ArrayList<UserActionNode> result = new ArrayList<>();
        for (UserActionNode node : nodes) {
            if (time <= 0 || node.createTime <= time) {
                result.add(node);
                if (limit > 0 && result.size() >= limit) {
                    break;
                }
            }
        }
        return result.isEmpty() ? null : result;
    }
}
