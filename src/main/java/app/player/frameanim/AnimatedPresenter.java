/*
 * Marker presenter interface, generic in V, adding nothing to BasePresenter.
 */
package app.player.frameanim;

import com.youku.oneplayer.view.BasePresenter;

public interface AnimatedPresenter<V> extends BasePresenter {}
