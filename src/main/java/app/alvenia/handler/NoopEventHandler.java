/*
 * Handler that ignores actions, binds no tracking and holds no state, for places that need an
 * EventHandler doing nothing.
 */
package app.alvenia.handler;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;

public class NoopEventHandler implements EventHandler {

    @Override
    public void onAction(GaiaX.m_2 component, JSONObject args) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void bindTracking(GaiaX.m_2 component, View view, JSONObject args) {
    }
}
