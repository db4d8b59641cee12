/*
 * Implements the GaiaX interface with an empty handler, so track events it receives are dropped;
 * it keeps no reference to the given view.
 */
package app.vip.foldlunbo;

import com.youku.gaiax.GaiaX;
import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;
import app.core.template.event.gesture.GaiaXTrackEvent;

/**
 * 空实现的 GaiaX 监听
 */
public class LunboNoopListener implements GaiaX.l_2 {

    public LunboNoopListener(LunboFoldClassicView view) {
    }

    @Override
    public void a(GaiaXTrackEvent event) {
    }
}
