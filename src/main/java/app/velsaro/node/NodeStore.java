package app.velsaro.node;

import android.content.Context;

import app.context.AppContext;

import com.tmall.android.dai.internal.database.SQLiteDatabase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The live nodes of the pages in use, keyed by page name and node key, and the on-device behaviour
 * database the tasks read stored rows from.
 */
public class NodeStore {
    public static final String DB_NAME = "velsaro_behavior.db";

    private static final ConcurrentHashMap<String, BaseNode> NODES = new ConcurrentHashMap<>();
    private static volatile SQLiteDatabase database;

    private static String key(String pageName, String nodeKey) {
        return pageName + "#" + nodeKey;
    }

    /** Stores (or replaces) the node under its page name and node key. */
    public static void putNode(BaseNode node) {
        if (node != null && node.pageName != null && node.nodeKey != null) {
            NODES.put(key(node.pageName, node.nodeKey), node);
        }
    }

    public static BaseNode getBaseNode(String pageName, String nodeKey) {
        if (pageName == null || nodeKey == null) {
            return null;
        }
        return NODES.get(key(pageName, nodeKey));
    }

    /** The stored node when it is a user-action node, else null. */
    public static UserActionNode getUserActionNode(String pageName, String nodeKey) {
        BaseNode node = getBaseNode(pageName, nodeKey);
        return node instanceof UserActionNode ? (UserActionNode) node : null;
    }

    /** Opened on first use; null while the app context is not known yet. */
    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            synchronized (NodeStore.class) {
                if (database == null) {
                    Context context = AppContext.getAppContext();
                    if (context != null) {
                        database = SQLiteDatabase.open(context, DB_NAME);
                    }
                }
            }
        }
        return database;
    }
}
