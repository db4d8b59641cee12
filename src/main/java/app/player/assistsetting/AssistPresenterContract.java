/*
 * Marker interface for the assist-setting presenter that adds nothing to BasePresenter.
 */
package app.player.assistsetting;

import com.youku.oneplayer.view.BasePresenter;

public interface AssistPresenterContract extends BasePresenter {
}
