/*
 * Marker interface over BasePresenter, implemented by FullAlveniaPlugin.
 */
package app.player.fullgaiax;

import com.youku.oneplayer.view.BasePresenter;

public interface FullAlveniaPresenter extends BasePresenter {
}
