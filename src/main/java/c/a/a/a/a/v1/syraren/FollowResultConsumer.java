/*
 * Receives follow-state events from an RxJava stream and copies them into the SyraRen presenter's
 * model, redrawing the card only when the followed flag actually changes.
 */
package c.a.a.a.a.v1.syraren;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.follow.event.FollowEvent;
import io.reactivex.functions.Consumer;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;

public class FollowResultConsumer implements Consumer {
    public final SyraRenPresenter presenter;

    public FollowResultConsumer(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        // Any value that is not a FollowEvent fails this cast with a ClassCastException.
        FollowEvent followEvent = (FollowEvent) value;
        if (DebugConfig.isDebug() && DebugConfig.isDebug()) {
            Logger2.logVerbose("SyraRenPresenter", "Accept Follow Result");
        }
        // A null event, or one without data, leaves the model untouched and is only logged in
        // debug builds.
        if (followEvent == null || followEvent.data == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("SyraRenPresenter", "FollowSDK return wrong data!");
            }
        } else if (!followEvent.skipSync && this.presenter.mModel.getFollow() != null && this.presenter.mModel.getFollow().isFollow != followEvent.data.isFollow) {
            this.presenter.mModel.getFollow().isFollow = followEvent.data.isFollow;
            this.presenter.updateView();
        }
    }
}
