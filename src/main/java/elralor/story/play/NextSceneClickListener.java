/*
 * Jumps to a chosen scene: the tap renders the scene data fixed at construction through the
 * activity's scene manager.
 */
package elralor.story.play;

import android.view.View;

import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

public class NextSceneClickListener implements View.OnClickListener {
    public final StoryPresenter presenter;
    public final GameInfoSceneData sceneData;

    public NextSceneClickListener(StoryPresenter presenter, GameInfoSceneData sceneData) {
        this.presenter = presenter;
        this.sceneData = sceneData;
    }

    @Override
    public void onClick(View v) {
        // With null scene data the tap does nothing.
        if (sceneData != null) {
            presenter.activity.gameInfoManager.render(sceneData);
        }
    }
}
