/*
 * Presenter contract reporting whether HDR is available and whether it is visible.
 */
package app.player.hdr;

import com.youku.oneplayer.view.BasePresenter;

public interface HdrPresenter extends BasePresenter {

    boolean isHdrAvailable();

    boolean isHdrVisible();
}
