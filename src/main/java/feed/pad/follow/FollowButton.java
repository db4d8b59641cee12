/*
 * Drives a follow_btn for the item's follow DTO and hands the actual follow action to a
 * FollowWidgetView. Outside code must set itemValue and presenter, and must call initFollowHelper
 * before any click, because onClick dereferences followHelper. Two paths write follow.isFollow and
 * call updateFollowView. One is the helper's event consumer, set once. The other is a
 * FollowResultListener installed on each click. A non-null gridPresenter switches the not-followed
 * style to the folder look.
 */
package feed.pad.follow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import app.social.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.log3.Logger2;
import app.zalnorix.item.GenericItem;
import app.core.arch.report.ReportUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.responsive.folder_feed.FolderFeedPadGridPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.HashMap;
import java.util.Map;

public class FollowButton implements View.OnClickListener {

    public View rootView;

    public View lottieContainer;

    public TextView followBtn;

    public FolderFeedPadGridPresenter gridPresenter;

    public BasicItemValue itemValue;

    public GenericItem<?> presenter;

    public FollowWidgetView followHelper;

    /**
     * Only the views are looked up here; the data fields stay null until assigned.
     */
    public FollowButton(View view) {
        rootView = view;
        lottieContainer = view.findViewById(R.id.lottie_container_follow_folded);
        followBtn = view.findViewById(R.id.follow_btn);
        followBtn.setOnClickListener(this);
    }

    /**
     * The helper is created and bound only once. Later calls just reload its id, state and flags
     * from the current itemValue, so a holder rebound to a new item should call this again.
     */
    public final void initFollowHelper(Context fragment) {
        if (followHelper == null) {
            followHelper = new FollowWidgetView(fragment);
            followHelper.bindView(rootView);
            followHelper.setConsumer(new io.reactivex.functions.Consumer<FollowEvent>() {
                @Override
                public void accept(FollowEvent result) throws Exception {
                    FollowEvent followEvent = result;
                    if (DebugConfig.isDebug() && DebugConfig.isDebug())
                        Logger2.logVerbose("FeedFollowHelper", "Accept Follow Result");
                    // Events that have data but no success flag are ignored without logging. Only
                    // a missing event or missing data reaches the error log below.
                    if (followEvent != null && followEvent.data != null) {
                        if (followEvent.data.success) {
                            FollowDTO followFold = itemValue.follow;
                            if (followFold != null) {
                                boolean isFollow = followEvent.data.isFollow;
                                // Redraws only on a real change. Example: the DTO says false and
                                // the event says true, so the DTO becomes true and the button
                                // redraws; if the event also says false, nothing happens.
                                if (followFold.isFollow != isFollow) {
                                    followFold.isFollow = isFollow;
                                    updateFollowView();
                                }
                            }
                        }
                        return;
                    }

                    if (DebugConfig.isDebug()) {
                        Logger2.logErrorWithTag("FeedFollowHelper", "FollowSDK return wrong data!");
                    }
                }
            });

        }

        // When the item has no follow DTO, the helper keeps whatever id and state it held before.
        if (itemValue.follow != null) {
            HashMap<String, String> params = MiscUtils.newHashMap(1, "disableShowFollowGuide", "1");
            followHelper.setExtraParams(params);
            followHelper.setFollowId(itemValue.follow.id);
            // The type is set to -1 and toast and loading are turned off. The followed flag comes
            // from the DTO, so the helper's toggle starts from the card's state.
            followHelper.setFollowType(-1);
            followHelper.setFollowed(itemValue.follow.isFollow);
            followHelper.setToastEnabled(false);
            followHelper.setLoadingEnabled(false);
        }
    }

    /**
     * A missing follow DTO counts as not followed.
     */
    public boolean isFollowed() {
        FollowDTO followFold = itemValue.follow;
        if (followFold != null) {
            return followFold.isFollow;
        }
        return false;
    }

    /**
     * Same precedence as the favourite button: followed overrides folder styling. Example:
     * gridPresenter set and not followed gives the brandInfo colour and the folder background.
     */
    public void updateFollowView() {
        if (DeviceUtils.isAccessibilityEnabled()) {
            DebugModule.applyButtonAccessibility(followBtn);
        }
        int spmTextColor = ThemeManager2.getColor("ykn_primaryInfo");
        if (gridPresenter != null) {
            spmTextColor = ThemeManager2.getColor("ykn_brandInfo");
        }

        if (isFollowed()) {
            spmTextColor = ThemeManager2.getColor("ykn_tertiaryInfo");
        }
        String contentText = "\ue662关注";
        if (isFollowed()) {
            contentText = "已关注";
        }
        followBtn.setBackground(isFollowed() ? rootView.getResources().getDrawable(R.drawable.bg_pad_track_show) : gridPresenter != null ? rootView.getResources().getDrawable(R.drawable.bg_folder_track_show) : rootView.getResources().getDrawable(R.drawable.bg_pad_track_show));
        followBtn.setTextColor(spmTextColor);
        followBtn.setText(contentText);
    }

    @Override
    public void onClick(View view) {
        // The listener is attached only to followBtn, but the check keeps other views that share
        // it from triggering a follow.
        if (view == followBtn) {
            try {
                BasicItemValue basicItemValue = (BasicItemValue) presenter.getProperty();
                ReportExtend reportExtend = (ReportExtend) DebugModule.getActionReportExtend(basicItemValue).clone();
                // Reporting happens before the follow request, so _unsub or _sub reflects the
                // state before the click.
                reportExtend.spm = reportExtend.spm + (isFollowed() ? "_unsub" : "_sub");
                Map<String, String> utParams = ReportUtils.buildReportParams(reportExtend, new HashMap<>());
                ServiceFacade.utControlClick(reportExtend.pageName,
                        reportExtend.arg1,
                        utParams);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A new listener is installed before each click, so the helper's result callback
            // always refers to this button.
            followHelper.followCallback = new FollowResultListener(this);
            followHelper.onFollowClick();
        }
    }
}
