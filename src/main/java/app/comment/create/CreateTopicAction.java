/*
 * Action listener that restarts the publish flow by calling the presenter's `createTopic`, so the
 * upload and real-name checks run again.
 */
package app.comment.create;

import com.youku.uikit.utils.ActionListener;

import com.youku.uikit.utils.ActionEvent;

public class CreateTopicAction implements ActionListener {

    public final CommentCreatePresenter presenter;

    public CreateTopicAction(CommentCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction(ActionEvent actionEvent) {
        presenter.createTopic();
    }
}
