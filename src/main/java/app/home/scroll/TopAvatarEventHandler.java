/*
 * Handles a successful top avatar image load. On a success while the delegate's isFirstDisplay
 * flag is set, it makes the avatar visible, records the login state in statParams and sends the
 * exposure stat with those params merged with UT params. While the flag stays false, later
 * successes do nothing.
 */
package app.home.scroll;

import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.v2.home.delegate.TopAvatarDelegate;

import java.util.HashMap;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;

public class TopAvatarEventHandler implements EventHandler {
    public final TopAvatarDelegate delegate;

    public TopAvatarEventHandler(TopAvatarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent actualEvent = (ImageSuccessEvent) event;
        // isFirstDisplay makes this one-shot. Only the first success after the flag is set
        // shows the avatar and sends the stat.
        if (delegate.isFirstDisplay) {
            delegate.isFirstDisplay = false;
            delegate.avatarView.setVisibility(View.VISIBLE);
            boolean isLogined = LoginHelper.isLogin();
            // statParams is a map shared on the delegate and also written by the logo click
            // listener; its login entry is overwritten each time with "1" or "0".
            delegate.statParams.put("login", isLogined ? "1" : "0");
            DebugModule.sendShowContentStat("page_tnavigate", (HashMap) ServiceFacade.addUtparam(delegate.statParams));
        }
        return false;
    }
}
