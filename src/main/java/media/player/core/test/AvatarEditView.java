package media.player.core.test;

import media.player.core.AvatarEditCallback;

import org.cocos2dx.lib.test.CCTestOneVideoPage;

/**
 * The video test page's listener for the end of the video: shows the final position.
 */
public class AvatarEditView implements AvatarEditCallback.OnCompletionListener {
    public final CCTestOneVideoPage page;

    public AvatarEditView(CCTestOneVideoPage page) {
        this.page = page;
    }

    @Override
    public void onCompletion(AvatarEditCallback player) {
        page.progressBar.setProgress(page.progressBar.getMax());
        page.updateProgress();
    }
}
