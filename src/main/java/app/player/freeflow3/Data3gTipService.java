/*
 * Service interface for the data tip that adds nothing to IPlayerService.
 */
package app.player.freeflow3;

import com.youku.oneplayer.api.IPlayerService;

public interface Data3gTipService extends IPlayerService {
}
