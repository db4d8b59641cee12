/*
 * Records exposure of a baby profile form by sending five exposure events, one per control, each
 * with its own spmD suffix on the report of the model's action. A static hash of the last exposed
 * model stops repeats, so the same model coming back into view does not report again.
 */
package app.child.alvenia.handler;

import android.view.View;

import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxModel;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

public class BabyInfoExposeHandler implements ViewExposeHandler {
    /**
     * Shared by all instances and 0 until the first exposure. Two different models with equal hash
     * codes are also treated as the same.
     */
    public static int lastModelHash = 0;
    @Override
    public void expose(View view, ChildSimpleGaiaxPresenter presenter, ComponentItem data) {
        if (presenter.getModel() instanceof ChildSimpleGaiaxModel) {
            Action action = ((ChildSimpleGaiaxModel) presenter.getModel()).getAction();
            // expose the same model only once
            if (lastModelHash == presenter.getModel().hashCode()) {
                return;
            }
            // The hash is stored before the null-action check, so a model without an action is
            // also marked as exposed.
            lastModelHash = presenter.getModel().hashCode();

            // expose every baby info control
            if (action != null) {
                AppUtils2.trackExposeWithIndex(2201, AppUtils2.withSpmD(action.report, "babyinfo_boy", true), null);
                AppUtils2.trackExposeWithIndex(2201, AppUtils2.withSpmD(action.report, "babyinfo_girl", true), null);
                AppUtils2.trackExposeWithIndex(2201, AppUtils2.withSpmD(action.report, "babyinfo_age", true), null);
                AppUtils2.trackExposeWithIndex(2201, AppUtils2.withSpmD(action.report, "babyinfo_agreement", true), null);
                AppUtils2.trackExposeWithIndex(2201, AppUtils2.withSpmD(action.report, "babyinfo_submit", true), null);
            }
        }
    }
}
