/*
 * Opens the user page of the anchor shown in the given viewer view when clicked. Inside the app,
 * it asks ServiceLocator for the user-card service and jumps to it by protocol, passing the anchor
 * id. Outside the app, it builds a user URL and posts an OpenUrlEvent on the default EventBus for
 * a subscriber to open.
 */
package live.room.home.grid;

import android.content.Context;
import android.view.View;

import com.youku.laifeng.lib.diff.service.usercard.INewUserCardFragment;
import com.youku.live.laifengcontainer.wkit.ui.end.SopCastInfoForViewerView;

import app.common.helpers.MiscUtils;
import app.login.core.base.data.json.ImageLoaders.ActionHelper;
import app.login.live.base.constant.Constants2;
import app.login.live.base.event.OpenUrlEvent;
import app.core.service.ServiceLocator;
import app.login.lib.base.common.AppContext;

public class AnchorClickListener implements View.OnClickListener {
    public final SopCastInfoForViewerView view;

    public AnchorClickListener(SopCastInfoForViewerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.isInApp) {
            // If no user-card service is registered, the in-app branch does nothing; it does not
            // fall back to the URL path.
            if (ServiceLocator.get(INewUserCardFragment.class) != null) {
                ServiceLocator
                        .get(INewUserCardFragment.class)
                        .jumpActivityByProtocol(view.activity, ActionHelper.toStr(view.sopCastInfo.anchor.id));
            }
        } else {
            Context context = view.getContext();
            String id = ActionHelper.toStr(view.sopCastInfo.anchor.id);
            // The URL is the user prefix, a slash, then the anchor id as text, e.g. prefix + "/" +
            // "123".
            String url = MiscUtils.joinPath(new StringBuilder(),
                Constants2.userUrlPrefix,
                "/",
                id);
            OpenUrlEvent event = new OpenUrlEvent(context, url);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }
}
