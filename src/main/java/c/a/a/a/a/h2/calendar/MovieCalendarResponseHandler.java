/*
 * Parses a movie-calendar response by walking a fixed chain of nested "data" and "nodes" levels,
 * each step taking the first element. It hands the innermost node's data, plus the data of an
 * intermediate node, to the Callback2 receiver. A null at any level ends the chain quietly.
 */
package c.a.a.a.a.h2.calendar;

import cms.callback.ResponseListener;
import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

public class MovieCalendarResponseHandler implements ResponseListener {
    public final String msCode;
    public final MovieCalendarDelegate.Callback2 callback;

    public MovieCalendarResponseHandler(MovieCalendarDelegate movieCalendarDelegate, String msCode, MovieCalendarDelegate.Callback2 callback) {
        this.msCode = msCode;
        this.callback = callback;
    }

    @Override
    public void onResponse(IResponse response) {
        JSONObject dataScene;
        // When isSuccess is false, nothing is logged and the callback is not called.
        if (response.isSuccess()) {
            JSONObject jsonObject = JSON.parseObject(response.getRawData());
            if (jsonObject == null) {
                dataScene = null;
            } else {
                dataScene = jsonObject.getJSONObject("data");
            }
            // The walk follows data -> [msCode] -> data -> nodes[0] -> nodes[0] -> nodes[0] ->
            // nodes[0] -> nodes[0] -> data. Each step yields null once any earlier step was null,
            // so a missing level falls through to the null check below instead of throwing.
            JSONObject modules = dataScene == null ? null : dataScene.getJSONObject(this.msCode);
            JSONObject data = modules == null ? null : modules.getJSONObject("data");
            JSONArray header = data == null ? null : data.getJSONArray("nodes");
            JSONObject first = header == null ? null : header.getJSONObject(0);
            JSONArray second = first == null ? null : first.getJSONArray("nodes");
            JSONObject third = second == null ? null : second.getJSONObject(0);
            JSONArray forth = third == null ? null : third.getJSONArray("nodes");
            JSONObject fifth = forth == null ? null : forth.getJSONObject(0);
            // extraData comes from the fifth level, the third nodes[0]. It may be null even when
            // the final data is present, and it is passed on as is.
            JSONObject extraData = fifth == null ? null : fifth.getJSONObject("data");
            JSONArray sixth = fifth == null ? null : fifth.getJSONArray("nodes");
            JSONObject seventh = sixth == null ? null : sixth.getJSONObject(0);
            JSONArray eighth = seventh == null ? null : seventh.getJSONArray("nodes");
            JSONObject ninth = eighth == null ? null : eighth.getJSONObject(0);
            // dataScene is reused here to hold the innermost node's data, which replaces the
            // top-level "data" object it held before.
            if (ninth == null) {
                dataScene = null;
            } else {
                dataScene = ninth.getJSONObject("data");
            }
            if (dataScene == null) {
                Logger2.logErrorWithTag("TitleExtraDataDelegate", "requestMovieCalendarEntryData: response has no popup data.");
                return;
            }
            // The callback always receives type 1 from this handler.
            this.callback.onMovieCalendarData(1, dataScene, extraData);
        }
    }
}
