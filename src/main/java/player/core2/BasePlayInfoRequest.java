/*
 * Implements the three IPlayInfoRequest getters with null results, so a subclass that does not
 * override one hands callers null for state, play parameters or responses.
 */
package player.core2;

import app.player.dispatch.play.PlayParams;

import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.List;

public abstract class BasePlayInfoRequest implements IPlayInfoRequest {
    @Override
    public State getState() {
        return null;
    }

    @Override
    public PlayParams getPlayParams() {
        return null;
    }

    @Override
    public List<PlayInfoResponse> getPlayInfoResponses() {
        return null;
    }
}
