/*
 * Wraps a response and marks its source "local", which FeedPageLoader's callback checks to skip
 * result reporting.
 */
package app.feed.pageload;

import com.youku.arch.io.IResponse;

public class LocalResponse {
    public IResponse response;

    public LocalResponse(long pageTag, IResponse response) {
        this.response = response;
        if (this.response != null) {
            response.setSource("local");
        }
    }
}
