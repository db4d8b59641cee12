/*
 * Opens the baby profile edit dialog over the top activity, tracking the report of the model's
 * action and attaching it to the request. The presenter is refreshed when the request callback
 * reports success.
 */
package app.child.alvenia.handler;

import android.app.Activity;

import app.framework.activity.ActivityProvider;
import app.child.callback.SimpleCallback;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxModel;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

public class ChannelEntranceHandler implements AlveniaEventHandler {
    @Override
    public boolean handle(String eventName, JSONObject arg, ChildSimpleGaiaxPresenter presenter) {
        ChannelEnterRequest request = new ChannelEnterRequest("enrance_channel_oncreate");
        Activity activity = ActivityProvider.getTopActivity();
        // With no foreground activity there is nothing to show the dialog on, so the event is
        // reported as not handled.
        if (activity == null) {
            return false;
        }

        // The click is tracked only after an activity has been found, so an unhandled event sends
        // no report.
        if (presenter.getModel() instanceof ChildSimpleGaiaxModel) {
            Action action = ((ChildSimpleGaiaxModel) presenter.getModel()).getAction();
            if (action != null) {
                AppUtils2.sendPageTrack(action.report, null);
                request.setReport(action.report);
            }
        }

        request.callback = new SimpleCallback(){
            @Override
            public void onSuccess() {
                presenter.refresh();
            }
        };

        AppUtils2.showBabyInfoEditDialog(activity, request);

        return true;
    }
}
