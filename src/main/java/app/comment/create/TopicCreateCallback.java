/*
 * Receives the result of the real-name check started by `createTopic` and routes it. A choice
 * prompt is reported to the view as failure type 9 before the dialog is shown. An error is
 * reported as type 8 with its code as `subCode`. A passed check leads to login or to the publish
 * request. Every path clears the presenter's `createCallback`.
 */
package app.comment.create;

import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

import app.core.comment.biz.publish.check.RealNameCallback;
import app.core.comment.biz.publish.helper.PublishApi;
import app.core.comment.biz.publish.helper.PublishHelper;
import app.core.comment.biz.publish.helper.PublishRequest;
import app.core.comment.common.service.request.ReportCaller;
import app.planet.card.util.span.UserSession;

import stream.core.AsyncSource;

public class TopicCreateCallback implements RealNameCallback {

    public final CommentCreatePresenter presenter;

    public TopicCreateCallback(CommentCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChoice(ChoiceDialog dialog) {
        // Reports the failure first, so the builder's listener and toast fire before the choice
        // dialog appears.
        presenter.view.onPublishFailed(9, 0, "");
        presenter.view.showChoiceDialog(dialog);
        presenter.createCallback = null;
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.view.onPublishFailed(8, errorCode, msg);
        presenter.createCallback = null;
    }

    @Override
    public void checkRealNameAndPost() {
        CommentCreatePresenter createPresenter = presenter;
        createPresenter.createCallback = null;
        PublishHelper publishHelper = PublishHelper.instance;
        // 未登录时先走登录
        if (!UserSession.isLogin()) {
            // When the user is not logged in, only the login is started, and no publish request is
            // sent on this path.
            UserSession.login();
        } else {
            ReportCaller reportCaller = publishHelper.reportCaller;
            PublishApi publishApi = publishHelper.publishApi;
            // The request is built from the shared `PublishHelper`'s API and caller, and
            // `PublishObserver` receives the outcome together with the presenter.
            reportCaller.request(AsyncSource.create(new PublishRequest(publishApi)),
                    new PublishHelper.PublishObserver(createPresenter));
        }
    }
}
