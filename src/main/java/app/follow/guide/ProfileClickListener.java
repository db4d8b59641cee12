/*
 * Handles a tap on the uploader's avatar in the follow guide. When the owner has a listener and a
 * host activity exists, it looks up the page's detail follow data. If that is the same object as
 * the clicked data, or has the same owner uid, it runs that data's action: a bare uid value
 * becomes a personal channel link, and the current video id may be appended. The click is tracked
 * whenever a host activity exists, whether or not an action ran.
 */
package app.follow.guide;

import android.text.TextUtils;
import android.view.View;

import app.module.service.detail.info.FollowData;
import app.player.helpers.PlayerUtils2;
import app.player.util3.PlayerUtils;
import app.log4.ViewUtils;
import app.core.service.lookup.TLogReporter;

import com.youku.onepage.service.detail.action.bean.ActionBean;

public class ProfileClickListener implements View.OnClickListener {
    public final FollowGuideView owner;
    public final FollowData followData;

    public ProfileClickListener(FollowGuideView owner, FollowData followData) {
        this.owner = owner;
        this.followData = followData;
    }

    @Override
    public void onClick(View v) {
        FollowGuideView.FollowGuideListener listener = owner.listener;
        if (listener != null) {
            FollowData clickedData = this.followData;
            // The listener is cast to FollowGuidePlugin, so any other implementation throws
            // ClassCastException here.
            FollowGuidePlugin plugin = (FollowGuidePlugin) listener;
            if (plugin.getHostActivity() != null) {
                FollowData detailGuidFollowData = TLogReporter.getFollowAndLikeSource(plugin.getHostActivity())
                        .getDetailGuidFollowData();
                if (detailGuidFollowData == clickedData
                        || TextUtils.equals(detailGuidFollowData.getOwnerUid(), clickedData.getOwnerUid())) {
                    ActionBean actionBean = detailGuidFollowData.getActionBean();
                    if (actionBean != null) {
                        String value = actionBean.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            // a bare uid is turned into a personal channel link
                            if (!value.startsWith("videoapp://")) {
                                value = "videoapp://personalchannel/openpersonalchannel?uid=" + value;
                            }
                            // shouldAppendVid decides whether vid is added as a query parameter;
                            // the resulting value is written back into the shared action bean
                            // before doAction runs it.
                            actionBean.setValue(PlayerUtils2.shouldAppendVid(plugin.getPlayerContext())
                                    ? ViewUtils.appendQueryParam(value, "vid",
                                    PlayerUtils.getVid(plugin.getPlayerContext()))
                                    : value);
                            TLogReporter.getActionService(plugin.getHostActivity()).doAction(actionBean);
                        }
                    }
                }
                plugin.trackClick("a2h17_pugvpage_fullplayer_profileinduct",
                        plugin.buildTrackParams(clickedData.getAvatarSpm(), clickedData.getAvatarScm(),
                                clickedData.getOwnerUid(), clickedData.getAvatarTrackInfo(), clickedData.getUserName(),
                                clickedData.getOwnerUid()));
            }
        }
    }
}
