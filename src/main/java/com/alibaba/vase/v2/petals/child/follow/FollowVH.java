/*
 * A view holder for one followed user in the row, showing the avatar, name and a status cover,
 * with a follow button driven through a follow widget anchored on it. Tapping the button starts
 * the widget's follow flow when the user is logged in and online, and asks for login otherwise.
 * The widget reports results back through followStateListener, which updates the cell and redraws
 * the button. Tapping the avatar or name routes the user's action; for a cell marked as updated,
 * it also clears that mark and sends a watched-video report request.
 */
package com.alibaba.vase.v2.petals.child.follow;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import c.q0.g4.util.AppUtils2;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.style.DimenStyleParser;
import app.action.ActionRouter2;
import vase.child.follow.FollowFinishCallback;
import vase.child.follow.FollowWeakCallback;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.resource.widget.YKButton;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

import flow.core.function.Consumer2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vh
 */
public class FollowVH extends ChildVh {
    public static final int DEFAULT_INDEX = 0;
    public TUrlImageView headView;
    public TUrlImageView coverView;
    public TextView nameView;
    /**
     * Holds the report of the most recently bound cell that had an action. bind leaves it
     * unchanged when the new cell has no action, so it can still hold an earlier cell's report.
     */
    public ReportExtend followReport;
    public YKButton followButton;
    /**
     * The follow widget is created on the first bind with a non-negative index, then reused for
     * every later cell bound to this holder.
     */
    public EventBus2 followGuide;

    /**
     * Acts only on valid events while a cell is bound. It sets the cell's isFollow to match the
     * event and redraws the button with index -1, so the widget is not reconfigured. It then shows
     * a success or cancel toast for every valid event, even when the state did not change.
     */
    public Consumer2<FollowEvent> followStateListener = new Consumer2<FollowEvent>() {
        @Override
        public void accept(FollowEvent followEvent) throws Exception {
            if (followEvent != null && followEvent.data != null) {
                boolean isFollow = followEvent.data.isFollow;
                if (followEvent.valid && data != null) {
                    if (((FollowModel.UserCell) data).isFollow && !isFollow) {
                        ((FollowModel.UserCell) data).isFollow = false;
                        FollowVH.this.updateFollowButton(-1, (FollowModel.UserCell) data);
                    }
                    if (!((FollowModel.UserCell) data).isFollow && isFollow) {
                        ((FollowModel.UserCell) data).isFollow = true;
                        FollowVH.this.updateFollowButton(-1, (FollowModel.UserCell) data);
                    }
                    ToastUtil2.show(isFollow ? R.string.child_follow_succ_tips : R.string.child_cancel_follow_tips);
                }
            }
        }
    };

    public FollowVH(View view) {
        super(view);
        headView = (TUrlImageView) view.findViewById(R.id.ivHead);
        coverView = (TUrlImageView) view.findViewById(R.id.ivCover);
        nameView = (TextView) view.findViewById(R.id.tvName);
        followButton = (YKButton) view.findViewById(R.id.button_follow);
        // The text size is applied in pixels, taken from the application's dimension style named
        // button_text.
        followButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(DebugConfig.getApp(), "button_text").intValue());
        // A null state list animator removes the default press and elevation animation from the
        // button.
        followButton.setStateListAnimator(null);
    }

    @Override
    public void bind(int i, Object obj) {
        FollowModel.UserCell userCell = (FollowModel.UserCell) obj;
        if (userCell.action != null) {
            followReport = userCell.action.report;
        }
        this.headView.setImageUrl(userCell.avatar);
        this.nameView.setText(userCell.userName);
        this.headView.setOnClickListener(this);
        this.nameView.setOnClickListener(this);
        bindStatusCover(userCell);
        updateFollowButton(i, userCell);
        if (followReport != null) {
            AppUtils2.bindExposeTracker(headView, i, followReport, null);
            ReportExtend clone = null;
            try {
                // The button's exposure uses a clone of the report with _guanzhu appended to spmD,
                // so an spmD of x becomes x_guanzhu while the avatar keeps the original. If
                // cloning fails, the button gets no exposure binding.
                clone = (ReportExtend) followReport.clone();
                clone.spmD = clone.spmD + "_guanzhu";
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (clone != null) {
                AppUtils2.bindExposeTracker(followButton, i, clone, null);
            }
        }
    }

    /**
     * Redraws the button from userCell.isFollow. A followed user gets the button_normal_large
     * style with the followed label, and anyone else gets button_secondary with the follow label.
     */
    public final void updateFollowButton(int index, FollowModel.UserCell userCell) {
        if (this.followButton == null) {
            return;
        }
        boolean isFollow = userCell.isFollow;
        String styleToken = isFollow ? "button_normal_large" : "button_secondary";
        String label = isFollow ? "已关注" : "关注";
        YKButton button = this.followButton;
        button.defaultStyle = false;
        button.setBackgroundDrawable(button.createTokenBackground(styleToken));
        this.followButton.setTextColor(styleToken);
        this.followButton.setText(label);
        // A negative index, as passed by followStateListener, only restyles the button and leaves
        // the widget's settings unchanged.
        if (index >= 0) {
            boolean followed = userCell.isFollow;
            String ytid = userCell.ytid;
            YKButton anchor = this.followButton;
            if (this.followGuide == null) {
                Context context = this.itemView.getContext();
                FollowWidgetView widgetView = new FollowWidgetView(context);
                this.followGuide = widgetView;
                widgetView.setCallback(new FollowWeakCallback(this.followStateListener));
            }
            // The anchor, flags, followed state and ytid are set again on every bind, so a reused
            // holder gives the widget the current cell's values.
            this.followGuide.attachAnchor(anchor);
            HashMap<String, String> extraParams = new HashMap<>(1);
            extraParams.put("disableShowFollowGuide", "1");
            this.followGuide.setExtraParams(extraParams);
            this.followGuide.setFollowed(followed);
            this.followGuide.setYtid(ytid);
            this.followGuide.setPosition(-1);
            this.followGuide.setAutoDismiss(false);
            this.followGuide.setAutoShow(true);
        }
        // Each call sets a new click listener, replacing the previous one.
        this.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked first, so a logged-out user who is also offline is sent to
                // login rather than shown the network toast.
                if (LoginHelper.isLogin()) {
                    if (DeviceUtils.isNetworkAvailable()) {
                        EventBus2 guide = FollowVH.this.followGuide;
                        if (guide != null) {
                            guide.showFollowGuide();
                        }
                    } else {
                        ToastUtil2.show(R.string.child_no_network_retry_tips);
                    }
                } else {
                    LoginHelper.login(FollowVH.this.itemView.getContext());
                }
            }
        });
    }

    /**
     * Picks a cover image and an up_type code from status: 1 gives "0", 11 gives "1", and anything
     * else gives "2".
     */
    public final void bindStatusCover(FollowModel.UserCell userCell) {
        String upType;
        int status = userCell.status;
        if (status == 1) {
            this.coverView.setImageUrl("https://images.example/tfs/TB1_IdcG1L2gK0jSZPhXXahvXXa-162-162.png");
            upType = "0";
        } else if (status == 11) {
            this.coverView.setImageUrl("https://images.example/tfs/TB1ExpjGVT7gK0jSZFpXXaTkpXa-162-162.png");
            upType = "1";
        } else {
            this.coverView.setImageUrl("https://images.example/tfs/TB1IvRoG7T2gK0jSZPcXXcKkpXa-162-162.png");
            upType = "2";
        }
        // 复用时 followReport 可能来自上一个 cell，当前 cell 也要有埋点信息
        if (followReport != null && userCell.action != null && userCell.action.report != null) {
            // Example: a trackInfo of {"a":1} with status 11 becomes {"a":1,"up_type":"1"}. A
            // trackInfo that is not valid JSON leaves the report unchanged.
            String trackInfo = userCell.action.report.trackInfo;
            try {
                JSONObject trackJson = new JSONObject(trackInfo);
                trackJson.put("up_type", upType);
                userCell.action.report.trackInfo = trackJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // This handler is shared by the avatar and name taps; the follow button has its own
        // listener, set in updateFollowButton.
        if (data != null && ((FollowModel.UserCell) data).action != null && view != null) {
            ActionRouter2.route(service, ((FollowModel.UserCell) data).action);
            // Status 11 is reset to 0 before the redraw, so the cover switches to the default
            // image and up_type becomes "2". The report request is sent only when the user is
            // logged in.
            if (((FollowModel.UserCell) data).status == 11) {
                ((FollowModel.UserCell) data).status = 0;
                bindStatusCover((FollowModel.UserCell) data);
                String encodeVideoId = ((FollowModel.UserCell) data).encodeVideoId;
                if (LoginHelper.isLogin()) {
                    HashMap paramMap = MiscUtils.createParamMap("encode_video_id", encodeVideoId);
                    MtopRequest createMtopRequest = MiscUtils.createMtopRequest("mtop.youku.sports.show.follow.report.watch.account.video", "1.0", false);
                    // Builds a POST request whose only parameter is encode_video_id, using the
                    // ttid and a FollowFinishCallback that holds this holder.
                    MiscUtils.attachParams(paramMap, createMtopRequest).build(createMtopRequest, DebugConfig.getTtid()).b(new FollowFinishCallback(this)).reqMethod(MethodEnum.POST).e();
                }
            }
        }
    }
}
