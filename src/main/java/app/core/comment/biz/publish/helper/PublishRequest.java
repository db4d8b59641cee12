package app.core.comment.biz.publish.helper;

import java.util.concurrent.Callable;

/**
 * Asks, before a comment is published, whether publishing is open now.
 */
public class PublishRequest implements Callable<Boolean> {
    public final PublishApi publishApi;

    public PublishRequest(PublishApi publishApi) {
        this.publishApi = publishApi;
    }

    @Override
    public Boolean call() {
        return publishApi.isPublishOpen();
    }
}
