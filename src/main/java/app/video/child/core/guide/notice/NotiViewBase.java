package app.video.child.core.guide.notice;

import android.content.Context;
import android.text.TextUtils;

import app.action.ActionRouter2;
import app.feature.child.guide.ui.page.PageContextManager;
import app.feature.child.guide.util.ChildViewUtils;
import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.guide.dto.NotificationDTO;
import com.youku.phone.child.guide.notification.NotificationLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A child channel notification drawn by a template into its own NotificationLayout (id
 * child_channel_notification, so a container holds at most one). The template's events that were
 * registered reach onEvent: a name ending in ".click" jumps to the message's target, one ending in
 * ".close" takes the view away.
 */
public abstract class NotiViewBase {
    public final Context context;
    public final NotificationDTO notification;
    public final String pageName;
    public NotificationLayout layout;
    public final Set<String> events = new HashSet<>();

    public NotiViewBase(Context context, NotificationDTO notification, String pageName) {
        this.context = context;
        this.notification = notification;
        this.pageName = pageName;
        this.layout = new NotificationLayout(context);
        this.layout.setId(R.id.child_channel_notification);
    }

    /** Height of the template in dp. */
    public abstract float getHeightDp();

    /** Id of the template (biz "yk-kid") that draws the message. */
    public abstract String getTemplateId();

    /** Tracking name of the view, e.g. "horn". */
    public abstract String getTrackName();

    public void registerEvent(String name) {
        events.add(name);
    }

    public boolean isRegistered(String name) {
        return name != null && events.contains(name);
    }

    /** A registered template event: click jumps, close removes the view. */
    public void onEvent(String name, JSONObject data) {
        if (!isRegistered(name)) {
            return;
        }
        if (name.endsWith(".click")) {
            onClick();
        } else if (name.endsWith(".close")) {
            track("close");
            dismiss();
        }
    }

    /** Jumps to the message's target through the page's router (else by its value as a url). */
    public void onClick() {
        if (!TextUtils.isEmpty(notification.jumpValue)) {
            IContext pageContext = PageContextManager.Holder.INSTANCE.pageContext;
            if (pageContext != null) {
                Action action = new Action();
                action.type = notification.jumpType;
                action.value = notification.jumpValue;
                ActionRouter2.doAction(pageContext, action);
            } else {
                new Nav(context).k(notification.jumpValue);
            }
        }
        track("click");
        dismiss();
    }

    /** Takes the view off its container; the layout's detach listener reports the dismissal. */
    public void dismiss() {
        if (layout != null) {
            ChildViewUtils.removeView(layout);
        }
    }

    /** Click tracking of the view, e.g. spm "a2hch.page_kidpush.channel.horn_click". */
    public void track(String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", MiscUtils.putAndBuild(map, "track_info", notification.name, "a2hch.")
                .append(pageName).append(".channel.").append(getTrackName()).append("_").append(action).toString());
        map.put("scm", "20140699.manual." + getTrackName() + "_" + notification.id + ".h5_" + notification.extra);
        AppUtils2.trackEventWithLog(pageName, pageName + "_" + getTrackName() + "_" + action, map);
    }
}
