/*
 * Wraps another ResultListener. Before it passes results on, it reads each LiveInfo2's raw JSON
 * data and, where video.stream_ext exists, sends that object's JSON text to StreamExtStore.update.
 * Missing objects at any level are skipped. Malformed JSON is logged. The delegate then receives
 * the same list and callback.
 */
package app.stream.url.ext;

import android.text.TextUtils;

import app.evnelor.util.StreamExtStore;
import app.util3.Logger2;

import app.video.ups.ResultListener;
import app.media.ups.callback.DisplayCallback;
import app.ups.model.LiveInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class StreamExtListener implements ResultListener {
    public final ResultListener delegate;

    public StreamExtListener(StreamExtHost streamExtHost, ResultListener l){
        delegate = l;
    }

    @Override
    public void onResult(List<LiveInfo2> videos, DisplayCallback callback) {
        if (videos != null) {
            for (LiveInfo2 lc : videos) {
                if (lc != null) {
                    String rawData = lc.getData();
                    if(!TextUtils.isEmpty(rawData)){
                        try {
                            JSONObject root = JSON.parseObject(rawData);
                            if(root!=null){
                                JSONObject video = root.getJSONObject("video");
                                if(video!=null){
                                    JSONObject stream_ext = video.getJSONObject("stream_ext");
                                    // Each item that carries a stream_ext sends its own update, in
                                    // list order.
                                    if(stream_ext!=null){
                                        Logger2.log("UpsService", "parse stream_ext 正常,开始更新");
                                        StreamExtStore.update(stream_ext.toString());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure only skips this item; the loop goes on to the rest
                            // of the list.
                            e.printStackTrace();
                            Logger2.log("UpsService", "parse RawData 异常");
                        }
                    }
                }
            }
        }
        // This is reached even when videos is null, so the delegate must accept a null list.
        delegate.onResult(videos,callback);
    }
}
