/*
 * Handles the "REQUEST_PREVIEW_DATA" message. It builds a preview request from the message
 * parameters, sends it through the component's container, and routes the response to the receiver
 * supplied in the same parameters. Any other event type is logged and ignored.
 */
package app.preview;

import app.log3.Logger2;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.media.arch.event.EventHandler;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

public class PreviewDataDelegate implements EventHandler {

    public ComponentItem container;

    public PreviewDataDelegate(final ComponentItem container) {
        this.container = container;
    }

    @Override
    public boolean onMessage(final String eventType, final Map<String, Object> params) {
        // A null eventType throws a NullPointerException, because switching on a String
        // dereferences it.
        switch (eventType) {
            case "REQUEST_PREVIEW_DATA":
                // The receiver must be stored under "extra_data_receiver". If it is absent, it
                // stays null until the callback uses it.
                PreviewDataReceiver receiver = (PreviewDataReceiver)
                        params.get("extra_data_receiver");
                String msCodes = (String) params.get("msCodes");
                IRequest request = new PreviewRequestBuilder().build(params);
                // The msCodes value goes in as the callback's nodeKey, which it uses to find the
                // module in the response.
                container.getContainer().request(request,
                        new PreviewDataCallback(this, msCodes, receiver));
                break;
            default:
                Logger2.logErrorWithTag("VideoPreviewDataDelegate",
                        MiscUtils.concat("onMessage: unsupported type ", eventType));
                break;
        }

        // Returns false for every event type, including the handled one.
        return false;
    }

    /**
     * Receives the outcome of a preview request: the parsed feed item on success, or a bare
     * failure notice.
     */
    public interface PreviewDataReceiver {

        void onPreviewLoaded(FeedItemValue previewData);

        void onFailed();
    }
}
