package app.velsaro.track.model;

import android.view.View;

import app.velsaro.node.UserActionNode;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

/**
 * One view being exposed: the view (held weakly), when its exposure began, the exposure's JSON
 * (exposeStart/End fields and the exposeSeries of every trigger while it showed) and the node it
 * becomes: event on the base path, node on the user-action path.
 */
public class ExposeEntry {
    public WeakReference<View> viewRef;
    public long startTime;
    public JSONObject data;
    public ExposeEvent event;
    public UserActionNode node;
}
