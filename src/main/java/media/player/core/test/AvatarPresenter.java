package media.player.core.test;

import media.player.core.AvatarEditCallback;

import org.cocos2dx.lib.test.CCTestOneVideoPage;

/**
 * The video test page's listener for the first shown frame: starts the page's progress updates.
 */
public class AvatarPresenter implements AvatarEditCallback.OnPreparedListener {
    public final CCTestOneVideoPage page;

    public AvatarPresenter(CCTestOneVideoPage page) {
        this.page = page;
    }

    @Override
    public void onPrepared(AvatarEditCallback player) {
        page.updateProgress();
    }
}
