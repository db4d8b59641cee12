/*
 * Marker interface that adds nothing to BasePresenter.
 */
package app.player.more2;

import com.youku.oneplayer.view.BasePresenter;

public interface MoreViewPresenter extends BasePresenter {

}
