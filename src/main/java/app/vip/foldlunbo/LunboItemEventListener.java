/*
 * Forwards each GaiaX event to the action helper, which runs the event's data as an action in the
 * context of the carousel view's render view.
 */
package app.vip.foldlunbo;

import com.youku.gaiax.GaiaX;
import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;
import app.core.template.event.gesture.GaiaXEvent;
import vip.action.VipActionHelper;

/**
 * GaiaX 组件事件监听
 */
public class LunboItemEventListener implements GaiaX.d_2 {
    public final LunboFoldClassicView view;

    public LunboItemEventListener(LunboFoldClassicView view) {
        this.view = view;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        VipActionHelper.doActionJson(view.getRenderView().getContext(), event.data);
    }
}
