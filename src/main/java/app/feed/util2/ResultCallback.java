/*
 * Tells a PlayStateListener whether a request for a key and selected state succeeded, judged by
 * the response's "fail" flag. It passes the key and selected state back unchanged.
 */
package app.feed.util2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

public final class ResultCallback implements e_2 {

    public final PlayStateListener listener;
    public final String key;
    public final boolean selected;

    public ResultCallback(PlayStateListener listener, String key, boolean selected) {
        this.listener = listener;
        this.key = key;
        this.selected = selected;
    }

    @Override
    public void onFinished(i_2 result, Object obj) {
        String json;
        try {
            json = result.a.getDataJsonObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
            json = "{\"fail\":true}";
        }
        // An unreadable response is treated as failed, so the listener then receives false.
        if (listener != null) {
            final JSONObject jsonObject = JSON.parseObject(json);
            // getBooleanValue returns false for a missing key, so a response with no "fail" field
            // counts as success.
            final boolean fail = jsonObject.getBooleanValue("fail");
            listener.onStateChanged(key, selected, !fail);
        }
    }
}
