package app.player.module.client;

import android.content.Context;
import android.os.Handler;

import app.player.core2.CachePlayer;
import app.player.dispatch.play.PlayParams;
import app.player.module.AbstractPlayerPlugin;

import com.youku.playerservice.axp.utils.ClientType;

/**
 * The module of the client app the player runs in: it marks each play command with the client
 * (its type, e.g. YOUKU), so the later steps of the play know whose request it is.
 */
public class ContextModule extends AbstractPlayerPlugin {
    public final Handler handler;

    public ContextModule(Context context, CachePlayer session, Handler handler) {
        super(context, session);
        this.handler = handler;
    }

    @Override
    public void onPlayCommand(PlayParams playParams) {
        if (playParams == null) {
            return;
        }
        ClientType type = ClientType.getClientType(context);
        if (type != null) {
            playParams.putParam("clientType", type.name());
        }
    }
}
