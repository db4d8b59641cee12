/*
 * Empty interface that extends BasePresenter with no members of its own.
 */
package app.player.watermark;

import com.youku.oneplayer.view.BasePresenter;

public interface WatermarkPresenter extends BasePresenter {

}
