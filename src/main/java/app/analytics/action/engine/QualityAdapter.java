package app.analytics.action.engine;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Passes the tap nodes the user-action track builds to the behaviour engine. */
public class QualityAdapter implements UserActionTrack.ActionCallback {
    public final NlsEngine engine;

    public QualityAdapter(NlsEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        engine.onTapNode(node);
    }
}
