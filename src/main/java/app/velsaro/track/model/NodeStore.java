package app.velsaro.track.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.context.AppContext;
import app.velsaro.node.UserActionNode;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.tmall.android.dai.internal.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import walle.db.DbCursor;

/**
 * The behaviour tracking's nodes: the live ones by key ("current_app_in_node", "last_tap_node",
 * "current_scroll_node"...) for the base path (baseNodes) and the user-action path (userNodes), the
 * pv node of every page (by bizId), and the stored base nodes, a row each of
 * dc_userBehavior_request_node in the behaviour database (app.velsaro.node.NodeStore's).
 */
public class NodeStore {
    public static final String TABLE = "dc_userBehavior_request_node";
    /** The columns of TABLE, in order. */
    static final String COLUMNS = "seqId, bizId, scene, nodeId, pageName, pageInfo, elementId, actionType, paramStr, "
            + "dataString, paramsJson, startTime, endTime, duration, stayDuration, reportTime, isFirstVisit";

    public static final Map<String, BaseNode> baseNodes = new ConcurrentHashMap<>();
    public static final Map<String, UserActionNode> userNodes = new ConcurrentHashMap<>();
    static final Map<String, BaseNode> pvNodes = new ConcurrentHashMap<>();
    static final Map<String, UserActionNode> userPvNodes = new ConcurrentHashMap<>();

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());
    private static volatile boolean tablesReady;

    public static long nextSeqId() {
        return SEQ.incrementAndGet();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The behaviour database with this store's tables created, or null before the app context is known. */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = app.velsaro.node.NodeStore.getDatabase();
        if (db != null && !tablesReady) {
            synchronized (NodeStore.class) {
                if (!tablesReady) {
                    db.execSQL("create table if not exists " + TABLE + " (seqId integer primary key, bizId text, scene text, "
                            + "nodeId text, pageName text, pageInfo text, elementId text, actionType text, paramStr text, "
                            + "dataString text, paramsJson text, startTime integer, endTime integer, duration integer, "
                            + "stayDuration integer, reportTime integer, isFirstVisit integer)", null);
                    db.execSQL("create table if not exists dc_userBehavior_node (seqId integer primary key, sessionId text, "
                            + "scene text, actionType text, actionName text, actionArgs text, bizId text, bizArgs text, "
                            + "fromScene text, toScene text, isFirstEnter integer, createTime integer, updateTime integer, "
                            + "actionDuration integer)", null);
                    db.execSQL("create table if not exists dc_userBehavior_edge (id integer primary key autoincrement, "
                            + "leftNode text, leftActionType text, leftActionName text, rightNode text, rightActionType text, "
                            + "rightActionName text, edgeArgs text)", null);
                    db.execSQL("create table if not exists dc_userBehavior_request_edge (id integer primary key autoincrement, "
                            + "leftNode text, leftActionType text, leftActionName text, rightNode text, rightActionType text, "
                            + "rightActionName text, edgeArgs text)", null);
                    tablesReady = true;
                }
            }
        }
        return db;
    }

    // ---- live nodes ----

    public static BaseNode getNode(String key) {
        return key == null ? null : baseNodes.get(key);
    }

    public static UserActionNode getUserNode(String key) {
        return key == null ? null : userNodes.get(key);
    }

    /** Makes the node its page's (bizId's) pv node. */
    public static void putPvNode(BaseNode node) {
        if (node != null && node.bizId != null) {
            pvNodes.put(node.bizId, node);
        }
    }

    public static void putUserPvNode(UserActionNode node) {
        if (node != null && node.bizId != null) {
            userPvNodes.put(node.bizId, node);
        }
    }

    /** The pv node of the page bizId; with a pageName, only when the pv was of that page. */
    public static BaseNode findBaseNode(String bizId, String pageName) {
        BaseNode node = bizId == null ? null : pvNodes.get(bizId);
        if (node != null && pageName != null && !TextUtils.equals(pageName, node.pageName)) {
            return null;
        }
        return node;
    }

    public static UserActionNode findUserNode(String bizId, String pageName) {
        UserActionNode node = bizId == null ? null : userPvNodes.get(bizId);
        if (node != null && pageName != null && !TextUtils.equals(pageName, node.pageName)) {
            return null;
        }
        return node;
    }

    /** The page the page bizId shows ({"pageName","pvSeqId"} of its pv node), or null before its pv. */
    public static String getPageInfo(String bizId) {
        BaseNode pv = findBaseNode(bizId, null);
        return pv == null ? null : pageInfoOf(pv.pageName, pv.seqId);
    }

    public static String getUserPageInfo(String bizId) {
        UserActionNode pv = findUserNode(bizId, null);
        return pv == null ? null : pageInfoOf(pv.pageName, pv.seqId);
    }

    private static String pageInfoOf(String pageName, long seqId) {
        if (pageName == null && seqId == 0) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("pageName", pageName);
        info.put("pvSeqId", seqId);
        return info.toJSONString();
    }

    /**
     * Gives a tap node its context: the tap before it (fromSeqId) and the scroll running when it
     * happened (scrollSeqId).
     */
    public static void attachNode(BaseNode node) {
        if (node == null) {
            return;
        }
        JSONObject data = node.data != null ? node.data : new JSONObject();
        BaseNode lastTap = baseNodes.get("last_tap_node");
        if (lastTap != null) {
            data.put("fromSeqId", lastTap.seqId);
        }
        BaseNode scroll = baseNodes.get("current_scroll_node");
        if (scroll != null) {
            data.put("scrollSeqId", scroll.seqId);
        }
        node.data = data;
    }

    public static void attachUserNode(UserActionNode node) {
        if (node == null) {
            return;
        }
        JSONObject data = node.data != null ? node.data : new JSONObject();
        UserActionNode lastTap = userNodes.get("last_tap_node");
        if (lastTap != null) {
            data.put("fromSeqId", lastTap.seqId);
        }
        UserActionNode scroll = userNodes.get("current_scroll_node");
        if (scroll != null) {
            data.put("scrollSeqId", scroll.seqId);
        }
        node.data = data;
    }

    /** The JSON text as an object; null when empty or not JSON. */
    public static JSONObject getNodeData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSONObject.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- stored nodes ----

    /** Stores (or replaces, by seqId) the node's row; false without a database. */
    public static boolean storeBaseNode(BaseNode node) {
        SQLiteDatabase db = getDatabase();
        if (node == null || db == null) {
            return false;
        }
        return db.execSQL("insert or replace into " + TABLE + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{node.seqId, node.bizId, node.scene, node.nodeId, node.pageName, node.pageInfo, node.elementId,
                        node.actionType, node.paramStr, node.dataString, node.paramsJson, node.startTime, node.endTime,
                        node.duration, node.getStayDuration(), node.reportTime, node.isFirstVisit ? 1 : 0});
    }

    public static boolean storeScrollNode(ScrollNode node) {
        return storeBaseNode(node);
    }

    /** Stores an ended exposure, its exposure JSON as the row's data. */
    public static boolean saveEvent(ExposeEvent event) {
        if (event == null) {
            return false;
        }
        if (event.exposeExtra != null) {
            event.dataString = event.exposeExtra;
        }
        event.endTime = event.exposeEndTime;
        event.duration = event.exposeDuration;
        return storeBaseNode(event);
    }

    /** The first statement of a stored-node query for the action (conditions follow in findNodes). */
    public static String buildQuery(String actionType) {
        return "select " + COLUMNS + " from " + TABLE;
    }

    /**
     * The stored nodes of the query whose columns equal the map's values (empty values ignored),
     * started no later than time, newest first; a positive limit caps their number.
     */
    public static ArrayList<BaseNode> findNodes(String sql, Map<String, ?> conditions, int limit, long time) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            TLog.loge("velsaro_track", "NodeStore", "findNodes sqLiteDatabase null");
            return null;
        }
        StringBuilder query = new StringBuilder(sql);
        ArrayList<String> args = new ArrayList<>();
        if (conditions != null) {
            for (Map.Entry<String, ?> entry : conditions.entrySet()) {
                Object value = entry.getValue();
                if (value == null || TextUtils.isEmpty(value.toString())) {
                    continue;
                }
                query.append(args.isEmpty() ? " where " : " and ").append(entry.getKey()).append("=?");
                args.add(value.toString());
            }
        }
        if (time > 0) {
            query.append(args.isEmpty() ? " where " : " and ").append("startTime<=?");
            args.add(String.valueOf(time));
        }
        query.append(" order by seqId DESC");
        if (limit > 0) {
            query.append(" limit ").append(limit);
        }
        DbCursor cursor = db.rawQuery(query.toString(), args.toArray(new String[0]));
        ArrayList<BaseNode> nodes = new ArrayList<>();
        while (cursor.moveToNext()) {
            nodes.add(fromCursor(cursor));
        }
        cursor.close();
        return nodes;
    }

    /** The newest stored node of the table whose columns equal the map's values, or null. */
    public static BaseNode queryBaseNode(String table, Map<String, ?> conditions) {
        ArrayList<BaseNode> nodes = findNodes("select " + COLUMNS + " from " + table, conditions, 1, 0);
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }

    private static BaseNode fromCursor(DbCursor cursor) {
        String actionType = cursor.getString(7);
        BaseNode node;
        if ("appIn".equals(actionType)) {
            node = new AppInEvent();
        } else if ("tap".equals(actionType)) {
            node = new TapNode();
        } else if ("scroll".equals(actionType)) {
            node = new ScrollNode();
        } else if ("request".equals(actionType)) {
            node = new ExposeState();
        } else {
            node = new BaseNode();
        }
        node.seqId = cursor.getLong(0);
        node.bizId = cursor.getString(1);
        node.scene = cursor.getString(2);
        node.nodeId = cursor.getString(3);
        node.pageName = cursor.getString(4);
        node.pageInfo = cursor.getString(5);
        node.elementId = cursor.getString(6);
        node.actionType = actionType;
        node.paramStr = cursor.getString(8);
        node.dataString = cursor.getString(9);
        node.paramsJson = cursor.getString(10);
        node.startTime = cursor.getLong(11);
        node.endTime = cursor.getLong(12);
        node.duration = cursor.getLong(13);
        node.stayDuration = cursor.getLong(14);
        node.reportTime = cursor.getLong(15);
        node.isFirstVisit = cursor.getLong(16) != 0;
        node.data = getNodeData(node.dataString);
        node.params = getNodeData(node.paramsJson);
        return node;
    }

    // ---- visits ----

    /**
     * Keeps the last visit: its params (visitCount, lastVisitGap) and time, in the "velsaro_visit"
     * preferences.
     */
    public static void saveVisit(JSONObject visitParams, long startTime) {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("velsaro_visit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit().putLong("lastVisitTime", startTime);
        if (visitParams != null) {
            editor.putInt("visitCount", visitParams.getIntValue("visitCount"));
            editor.putLong("lastVisitGap", visitParams.getLongValue("lastVisitGap"));
        }
        editor.apply();
    }
}
