/*
 * Lets an optional ResponseFilter take over a successful load. When the filter intercepts the
 * response, its JSON is parsed into a node and wrapped in a new successful Response, which goes
 * straight to completeLoad. The base handling is skipped, and the loading state is reset.
 * Responses the filter does not intercept go through the base handler.
 */
package channel.request;

import android.text.TextUtils;

import com.youku.arch.data.Response;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import app.channel.loader.ChannelPageLoaderV2;
import app.columbus.request.BasicRequestBuilder;
import app.core.arch.page.PageHost;
import com.app.platform.data.arch.loader.filter.ResponseFilter;

public class ChannelLoadHandler extends ChannelPageLoaderV2 {
    public ResponseFilter responseFilter;

    public ChannelLoadHandler(PageHost host) {
        super(host);
    }

    @Override
    public void handleLoadSuccess(IResponse response, int reqid) {
        if (null != responseFilter && responseFilter.intercept(response, reqid)) {
            mLoadingSate = 0;
            // Default code. It is replaced by the host request builder's code when that builder is
            // a BasicRequestBuilder with a non-empty code.
            String msCode = "2019071900";
            if (null != mHost && mHost.getRequestBuilder() instanceof BasicRequestBuilder && !TextUtils.isEmpty(((BasicRequestBuilder)mHost.getRequestBuilder()).getMsCode())) {
                msCode = ((BasicRequestBuilder)mHost.getRequestBuilder()).getMsCode();
            }
            Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), msCode);
            Response.Builder builder = new Response.Builder();
            builder.retCode = "SUCCESS";
            builder.source = "ACTIVITY";
            // rawJson stays unset when parsing yields no node or a node without raw JSON.
            if (null != node && null != node.getRawJson()) {
                builder.rawJson = node.getRawJson();
            }
            Response r = new Response(builder);
            this.completeLoad(r, reqid, null);
            return;
        }

        super.handleLoadSuccess(response, reqid);
    }
}
