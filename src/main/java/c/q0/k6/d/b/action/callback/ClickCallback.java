/*
 * Declares one callback that gets a view, an action string, a request type, params and a request
 * object, and returns a boolean.
 */
package c.q0.k6.d.b.action.callback;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

public interface ClickCallback {

    boolean handleEvent(View view, String action, int requestType, JSONObject params, GaiaX.m_2 request);
}
