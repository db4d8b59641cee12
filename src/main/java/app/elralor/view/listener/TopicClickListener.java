/*
 * Forwards a topic row's click to the adapter's item click callback, passing the row's JSON and
 * position. The callback is looked up at click time, so one set after binding is still used, and
 * nothing happens when none is set.
 */
package app.elralor.view.listener;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.elralor.adapter.TopicAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopicClickListener implements View.OnClickListener {
    public final TopicAdapter adapter;
    public final JSONObject json;
    public final int position;

    public TopicClickListener(TopicAdapter topicAdapter, JSONObject json, int position) {
        this.adapter = topicAdapter;
        this.json = json;
        this.position = position;
    }

    public final void onClick(View view) {
        Function2<JSONObject, Integer, Unit> itemClickListener = this.adapter.getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.invoke(this.json, this.position);
        }
    }
}
