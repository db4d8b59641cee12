/*
 * Keeps the presenter's typing flag in step with the narration text's typing animation and, once
 * typing ends, lets the presenter decide whether to show the protocol dialog.
 */
package elralor.story.play;

import com.youku.virtuallover.mvp.view.TypeTextView;

public class ContentTypeListener implements TypeTextView.OnTypeViewListener {
    public final StoryPresenter presenter;

    public ContentTypeListener(StoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTypeFinished() {
        presenter.isTyping = Boolean.FALSE;
        StoryPresenter.showProtocolDialog(presenter);
    }

    @Override
    public void onTypeStart() {
        presenter.isTyping = Boolean.TRUE;
    }
}
