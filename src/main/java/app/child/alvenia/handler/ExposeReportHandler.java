/*
 * Binds an exposure tracker to the shown view using the report of the model's action. Models of
 * another type, or models without an action, get no tracker.
 */
package app.child.alvenia.handler;

import android.view.View;

import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;

import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxModel;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

public class ExposeReportHandler implements ViewExposeHandler {

    @Override
    public void expose(View view, ChildSimpleGaiaxPresenter presenter, ComponentItem data) {
        if (presenter.getModel() instanceof ChildSimpleGaiaxModel) {
            Action action = ((ChildSimpleGaiaxModel) presenter.getModel()).getAction();
            if (action != null) {
                // The tracker is bound to the view instead of sending an event at once.
                AppUtils2.bindOnlyExposeTracker(view, action.report, null);
            }
        }
    }
}
