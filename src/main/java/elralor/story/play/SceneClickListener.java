/*
 * Handles taps on the scene area in two modes chosen by the presenter's typing flag. While text is
 * typing, a tap finishes it at once: each visible typing view is stopped, filled with its full
 * text and given its finish callback, one-shot audio is stopped, and a branching scene shows its
 * choice panel. Once typing is done, a tap advances to the next scene unless the scene branches or
 * is an end scene; for the default virtual id with agreement given, reaching the last scene marks
 * the story played and opens the space activity instead.
 */
package elralor.story.play;

import android.view.View;

import app.virtualspace.util.ResourceUtil;
import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;
import com.youku.virtuallover.mvp.view.TypeTextView;
import vip.action.VipActionHelper;
import elralor.request.collect.callback.CollectCallback;
import elralor.story.SceneRenderer;
import c.q0.z6.l0.c.scene.ScenePlayerHolder;

import java.util.Map;

public class SceneClickListener implements View.OnClickListener {
    public final StoryPresenter presenter;

    public SceneClickListener(StoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.isTyping) {
            // Skip the typing animation and show the whole text at once.
            if (presenter.contentText.getVisibility() == View.VISIBLE) {
                TypeTextView contentText = presenter.contentText;
                contentText.stopTypeTimer();
                contentText.cancelTyping();
                contentText.setText(contentText.fullText);
                // Calling the finish callback by hand is what clears isTyping and may show the
                // protocol dialog; without it the next tap would again be taken as a skip.
                contentText.onTypeViewListener.onTypeFinished();
            }
            if (presenter.personChat.getVisibility() == View.VISIBLE) {
                TypeTextView chatText = presenter.chatText;
                chatText.stopTypeTimer();
                chatText.cancelTyping();
                chatText.setText(chatText.fullText);
                chatText.onTypeViewListener.onTypeFinished();
            }
            // Only players that do not loop are stopped, so looping background audio keeps playing
            // through the skip.
            for (Map.Entry<String, ScenePlayerHolder> entry : presenter.activity.gameInfoManager.audioPlayers.entrySet()) {
                ScenePlayerHolder holder = entry.getValue();
                if (holder.player != null && !holder.player.isLooping()) {
                    holder.player.stop();
                }
            }
            if (presenter.activity.gameInfoManager.hasBranch(presenter.currentScene)) {
                presenter.selectNextContext.setVisibility(View.VISIBLE);
            }
        } else {
            // A scene without a type cannot be classified, so the tap is ignored.
            if (presenter.currentScene == null || presenter.currentScene.getType() == null) {
                return;
            }
            // Branching scenes wait for a choice in the selection panel and end scenes have
            // nowhere to go, so neither advances on a tap.
            if (!presenter.activity.gameInfoManager.hasBranch(presenter.currentScene) && !"end".equals(presenter.currentScene.getType())) {
                if (ResourceUtil.isDefaultVirtualId(presenter.activity.gameInfoManager.virtualId) && "true".equals(presenter.agreeFlag)) {
                    // No next scene means the last scene of the story has been reached.
                    if (presenter.activity.gameInfoManager.getNextScene(presenter.currentScene) == null && !presenter.activity.gameInfoManager.hasBranch(presenter.currentScene)) {
                        VipActionHelper.fetchUserGuideData(presenter.activity.virtualId, new CollectCallback() {
                            @Override
                            public void onSuccess(Object data) {
                            }
                            @Override
                            public void onError(String msg) {
                            }
                        });
                        // The guide-data request's result is ignored; the story is marked played
                        // before the page is left and the return keeps the normal advance from
                        // running.
                        ResourceUtil.markPlayed(presenter.activity.gameInfoManager.virtualId);
                        StoryPresenter.startSpaceActivity(presenter);
                        return;
                    }
                }
                SceneRenderer renderer = presenter.activity.gameInfoManager;
                GameInfoSceneData nextScene = renderer.getNextScene(presenter.currentScene);
                // If there is no next scene here, the tap does nothing.
                if (nextScene != null) {
                    renderer.render(nextScene);
                }
            }
        }
    }
}
