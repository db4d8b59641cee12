/*
 * Keeps the presenter's typing flag in step with the chat line's typing animation; when typing
 * ends it reveals the branch choice panel if several next scenes exist, then lets the presenter
 * decide on the protocol dialog.
 */
package elralor.story.play;

import android.view.View;

import com.youku.virtuallover.mvp.view.TypeTextView;

public class ChatTypeListener implements TypeTextView.OnTypeViewListener {
    public final StoryPresenter presenter;

    public ChatTypeListener(StoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTypeFinished() {
        presenter.isTyping = Boolean.FALSE;
        String nextscene = presenter.currentScene.getNextscene();
        // The next-scene string counts as a branch when it holds more than one entry, split on
        // ASCII or full-width commas; "a，b" becomes "a,b" and gives two parts.
        if (nextscene != null && nextscene.replace("，", ",").split(",").length > 1) {
            presenter.selectNextContext.setVisibility(View.VISIBLE);
        }
        StoryPresenter.showProtocolDialog(presenter);
    }

    @Override
    public void onTypeStart() {
        presenter.isTyping = Boolean.TRUE;
    }
}
