/*
 * Turns a JSON event into an Action, closes the top activity when the action's value starts with
 * the root prefix and that activity is one of two named landing activities, then reports the click
 * to the debug module. The outer class only hosts RootActionHandler as a TemplateBinder subclass.
 */
package c.q0.k6.d.b.action;

import android.app.Activity;

import app.framework.activity.ActivityProvider;
import template.script.TemplateBinder;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

public class ActivityActionHandler extends TemplateBinder {

    public static class RootActionHandler extends TemplateBinder.ScriptBridge {

        public RootActionHandler(TemplateBinder templateBinder) {
            super(templateBinder);
        }

        @Override
        public void handleAction(JSONObject event) {

            if (event != null) {

                try {
                    // A failure here or in any later step is caught and only printed, so the click
                    // report is then skipped as well.
                    Action action = event.toJavaObject(Action.class);

                    if (action.value != null && action.value.startsWith("youku://root")) {

                        Activity activity = ActivityProvider.getTopActivity();
                        if (activity != null) {
                            if ("com.youku.android.smallvideo.entry.SmallVideoLandingActivity".equals(activity.getLocalClassName())
                                    || "com.youku.discover.presentation.sub.main.landingpage.DiscoverLandingActivity"
                                    .equals(activity.getLocalClassName())) {
                                activity.finish();
                            }
                        }

                    }

                    // Runs for every parsed action, whether or not it matched the root prefix or
                    // closed an activity.
                    DebugModule.reportActionClick(DebugConfig.getContext(), action, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
