/*
 * Drives the atmosphere header: init pushes the model into the view in a fixed order, and onClick
 * handles taps on any view that carries an action under R.id.tag_action. A tap reports a
 * click-tracking event when the view is visible, then routes the action through ActionRouter2 with
 * the presenter's service.
 */
package com.alibaba.vase.v2.petals.headerscgatmosphere;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class HeaderScgAtmospherePresenter extends AbsPresenter<HeaderScgAtmosphereContract$Model,
        HeaderScgAtmosphereContract$View,
        ComponentItem> implements HeaderScgAtmosphereContract$Presenter<HeaderScgAtmosphereContract$Model, ComponentItem>, View.OnClickListener {

    public HeaderScgAtmospherePresenter(String pageName, String className, View rootView, IService service, String playerId) {
        super(pageName, className, rootView, service, playerId);
    }

    @Override
    public void init(ComponentItem node) {
        super.init(node);
        HeaderScgAtmosphereContract$Model model = mModel;
        HeaderScgAtmosphereContract$View view = mView;
        // This must run first, because loadImage and updateLayoutConstraints read the absorbable
        // flag that this call sets on the view.
        view.setAbsorbable(model.isAbsorbable());
        view.loadImage(model.getImageUrl());
        view.setTitle(model.getTitle(), model.getTitleColor());
        view.setSubtitle(model.getSubtitle(), model.getSubtitleColor());

        view.setBottomRoundCorner(model.isBottomRoundCorner());
        view.updateLayoutSize(model.isBottomRoundCorner());
        view.updateLayoutConstraints();

        view.setReasons(model.getReasons());
    }

    /**
     * Tracking args are built from the action's report extend and the model's item value, then
     * bound as "only_click_tracker"; routing happens whether or not tracking ran.
     */
    @Override
    public void onClick(View v) {
        if(v.getTag(R.id.tag_action) != null){
            Action action = (Action) v.getTag(R.id.tag_action);
            if(DebugModule.isVisible(v)) {
                if (action != null) {
                    Map args = DebugModule.buildItemParams(action.getReportExtend(), mModel.getItemValue());
                    bindAutoTracker(v, args, "only_click_tracker");
                }
            }
            ActionRouter2.route(mService, action);
        }
    }
}
