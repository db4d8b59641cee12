/*
 * Handles the preview data response. It walks a fixed path of nested JSON nodes down to the first
 * component element, parses that element into a feed item value, and passes the item to the
 * receiver. When the request fails, the error is logged. A missing link anywhere on the path makes
 * the receiver get onFailed instead.
 */
package app.preview;

import app.log3.Logger2;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.onefeed.detail.parser.FeedItemParser;

public class PreviewDataCallback implements ResponseListener {

    public final String nodeKey;

    public final PreviewDataDelegate.PreviewDataReceiver receiver;

    /**
     * The delegate argument is not stored. The nodeKey is the key used to pick this module out of
     * the response's data object.
     */
    public PreviewDataCallback(final PreviewDataDelegate delegate, final String nodeKey,
                               final PreviewDataDelegate.PreviewDataReceiver receiver) {
        this.nodeKey = nodeKey;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(final IResponse response) {
        if (response.isSuccess()) {
            // Each step below yields null when its parent is missing, so a gap stops the walk
            // without throwing.
            JSONObject root = JSON.parseObject(response.getRawData());
            JSONObject data = root != null ? root.getJSONObject("data") : null;
            JSONObject moduleData = data != null ? data.getJSONObject(nodeKey) : null;
            JSONObject jsonBlock = moduleData != null ? moduleData.getJSONObject("data") : null;
            JSONArray nodes = jsonBlock != null ? jsonBlock.getJSONArray("nodes") : null;
            // The path taken is data, then the nodeKey entry, then data, then four levels of nodes
            // arrays, each time using index 0. For example, in
            // data.K.data.nodes[0].nodes[0].nodes[0].nodes[0], the final object is the element. An
            // empty array at any level ends in null.
            JSONObject header = nodes != null && !nodes.isEmpty() ? nodes.getJSONObject(0) : null;
            JSONArray bodys = header != null ? header.getJSONArray("nodes") : null;
            JSONObject body = bodys != null && !bodys.isEmpty() ? bodys.getJSONObject(0) : null;
            JSONArray list = body != null ? body.getJSONArray("nodes") : null;
            JSONObject item = list != null && !list.isEmpty() ? list.getJSONObject(0) : null;
            JSONArray components = item != null ? item.getJSONArray("nodes") : null;
            JSONObject element = components != null && !components.isEmpty()
                    ? components.getJSONObject(0) : null;
            if (element != null) {
                // The element is written back to a JSON string so it can be bound to the Node
                // class.
                Node node = JSON.parseObject(element.toJSONString(), Node.class);
                FeedItemValue feedItem = new FeedItemParser().parseElement(node);
                receiver.onPreviewLoaded(feedItem);
            } else {
                receiver.onFailed();
            }
        } else {
            // Only this branch logs. A successful response with a missing path calls onFailed
            // silently.
            StringBuilder builder = MiscUtils.newBuilder(
                    "requestVideoPreviewData: failed, result = ");
            builder.append(response.getRawData());
            Logger2.logErrorWithTag("VideoPreviewDataDelegate", builder.toString());
            receiver.onFailed();
        }
    }
}
