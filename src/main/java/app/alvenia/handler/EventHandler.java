/*
 * Contract for handlers that react to a component action, bind click tracking to a view, and
 * release held state.
 */
package app.alvenia.handler;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

public interface EventHandler {
    void onAction(GaiaX.m_2 component, JSONObject args);

    void bindTracking(GaiaX.m_2 component,
                      View view, JSONObject args);

    void onDestroy();
}
