/*
 * Action listener for retrying a post. It calls the presenter's `createTopic` again, which repeats
 * the upload check and real-name check.
 */
package app.comment.create;

import com.youku.uikit.utils.ActionListener;

import com.youku.uikit.utils.ActionEvent;

public class RetryTopicAction implements ActionListener {

    public final CommentCreatePresenter presenter;

    public RetryTopicAction(CommentCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction(ActionEvent actionEvent) {
        // 发帖看是否需要实名检测
        presenter.createTopic();
    }
}
