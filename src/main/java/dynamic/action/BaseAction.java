package dynamic.action;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import c.q0.k6.d.datacenter.DataChangeCenter;

import io.reactivex.Observable;

/**
 * An action of a dynamic card (navigate, request a page, ...): it turns the action's JSON into an
 * Observable that does the work when subscribed. Actions that keep shared card data also follow
 * the data center: they hear its changes and broadcasts.
 */
public abstract class BaseAction {

    /** The data center this action reads and writes shared card data through, or null. */
    public DataChangeCenter dataCenter;

    public abstract Observable createObservable(JSONObject action, Object target, Context context);

    /** A data center entry changed; actions that show that data override this. */
    public void onDataChanged(String modId, String childKey, JSONObject data, Context source) {
        // Actions that do not follow shared data ignore changes.
    }

    /** Another process's data center broadcast a change; actions that follow it override this. */
    public void onBroadcast(Intent intent) {
        // Actions that do not follow shared data ignore broadcasts.
    }
}
