package app.player.more;

import com.youku.oneplayer.view.BasePresenter;

/**
 * The presenter side of the "more" panel (MoreView): the MorePlugin that the view reports to.
 */
public interface MorePluginContract extends BasePresenter {

}
