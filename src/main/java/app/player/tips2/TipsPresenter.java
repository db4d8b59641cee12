/*
 * Marker presenter type for the tip views, adding no methods to BasePresenter.
 */
package app.player.tips2;

import com.youku.oneplayer.view.BasePresenter;

public interface TipsPresenter extends BasePresenter{
}
