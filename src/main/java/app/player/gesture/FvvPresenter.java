/*
 * Marker presenter interface for FvvPlugin, adding nothing to BasePresenter.
 */
package app.player.gesture;

import com.youku.oneplayer.view.BasePresenter;

public interface FvvPresenter<V> extends BasePresenter {
}
