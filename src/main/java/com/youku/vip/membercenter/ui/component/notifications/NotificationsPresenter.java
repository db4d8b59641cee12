/*
 * Binds a notification row: the icon, title and action text come from the model's data, and
 * tapping the row routes its action. The action JSON is parsed twice, once in init for exposure
 * tracking and again on each click, so later changes to the model's data reach the click handler.
 */
package com.youku.vip.membercenter.ui.component.notifications;

import android.view.View;

import app.framework.activity.ActivityProvider;
import app.core.arch.item.ComponentItem;
import lib.app.vip.birthday.BirthdayNavigator;
import app.core.util.common.JsonHelper;
import app.action.ActionRouter2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class NotificationsPresenter extends AbsPresenter<NotificationsModel, NotificationsView, ComponentItem>
        implements IContract$Presenter<NotificationsModel, ComponentItem>{

    /**
     * All four constructors only forward their arguments to AbsPresenter.
     */
    public NotificationsPresenter(String token, String source, View renderView, IService iService, JSONObject pageContext) {
        super(token, source, renderView, iService, pageContext);
    }

    public NotificationsPresenter(String token, String source, View renderView, IService iService, String module) {
        super(token, source, renderView, iService, module);
    }

    public NotificationsPresenter(String token, String source, View renderView, IService iService, Map map) {
        super(token, source, renderView, iService, map);
    }

    public NotificationsPresenter(NotificationsModel notificationsModel, NotificationsView notificationsView, IService mService, String str) {
        super(notificationsModel, notificationsView, mService, str);
    }

    @Override
    public void init(ComponentItem component) {
        super.init(component);
        mView.iconView.setImageUrl(JsonHelper.getString(mModel.data, "icon"));
        String title = JsonHelper.getString(mModel.data, "title");
        // An empty or missing title or action text leaves whatever the layout already shows.
        if (title != null && title.length() != 0) {
            mView.titleView.setText(title);
        }
        String actionText = JsonHelper.getString(mModel.data, "actionText");
        if (actionText != null && actionText.length() != 0) {
            mView.actionView.setText(actionText);
        }

        mView.rootView.setOnClickListener(new ActionClickListener());
        Action action = Action.formatAction(JsonHelper.getJsonObject(mModel.data, "action"));
        // Tracking is bound only when the action parses, but the click listener is attached either
        // way.
        if (action != null) {
            bindAutoTracker(mView.rootView, DebugModule.buildItemParams(action.getReportExtend(), null), "all_tracker");
        }
    }

    /**
     * An inner class, so it reads the presenter's current mModel and mService at click time.
     */
    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Action action = Action.formatAction(JsonHelper.getJsonObject(mModel.data, "action"));
            // The birthday action opens its page on the top activity instead of going through the
            // router. Every other action, including a null one, goes to ActionRouter2.navigate.
            if (action != null && "JUMP_TO_VIP_BIRTHDAY".equals(action.type)) {
                new BirthdayNavigator().openBirthdayPage(ActivityProvider.getTopActivity());
            } else {
                ActionRouter2.navigate(mService, action);
            }
        }
    }
}
