/*
 * Player-service interface that supplies the ImmersionDelegate acting as card controller.
 */
package app.preplay.api;

import com.youku.oneplayer.api.IPlayerService;

import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;

public interface PrePlayHost extends IPlayerService {
    ImmersionDelegate getCardController();
}
