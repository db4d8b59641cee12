package app.core.comment.biz.publish.helper;

import app.comment.create.CommentCreatePresenter;
import app.core.comment.common.service.request.ReportCaller;

/**
 * What comment publishing goes through: the request runner and the gateway calls.
 */
public class PublishHelper {
    public static final PublishHelper instance = new PublishHelper();

    public final ReportCaller reportCaller = new ReportCaller();
    public final PublishApi publishApi = new PublishApi();

    /** Publishes the presenter's comment once publishing is known to be open. */
    public static class PublishObserver implements ReportCaller.Observer<Boolean> {
        public final CommentCreatePresenter presenter;

        public PublishObserver(CommentCreatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResult(Boolean open) {
            if (Boolean.TRUE.equals(open)) {
                presenter.createPost();
            } else {
                presenter.view.onPublishFailed(13, 0, "\u8bc4\u8bba\u529f\u80fd\u6682\u672a\u5f00\u653e");
            }
        }

        @Override
        public void onError(Throwable error) {
            presenter.view.onPublishFailed(14, -1, error.getMessage());
        }
    }
}
