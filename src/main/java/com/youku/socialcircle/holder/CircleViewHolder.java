/*
 * Shows one circle in a list with its icon, name, follower count and a join/enter button, and
 * keeps the button in step with the follow state. bindData draws the row and styles the button. A
 * click on the button either follows the circle through CircleFollowHelper or, when it is already
 * followed, opens it. A click anywhere else always opens the circle. Follow results arrive through
 * onAction or the helper callback; they update the bean's followStatus and restyle the button on
 * the view's thread.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.unic.util.CollectionUtils;
import com.youku.uikit.utils.ActionListener;
import app.format.PlanetUtils;
import app.core.circle.loader.CircleFollowHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.socialcircle.data.CircleBean;
import com.youku.socialcircle.widget.PostDetailHeaderView;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子
 */
public class CircleViewHolder extends BaseViewHolder implements ActionListener {

    public YKRatioImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public YKIconFontTextView addCircleView;

    public CircleViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        iconView = (YKRatioImageView) findView(R.id.icon);
        titleView = (TextView) findView(R.id.title);
        subTitleView = (TextView) findView(R.id.subTitle);
        addCircleView = (YKIconFontTextView) findView(R.id.addCircle);
        addCircleView.setOnClickListener(this);
    }

    /**
     * Styles the button for the current state and reports it with report(1), while clicks use
     * report(0). With position 2 and a followed circle, the page name ends in "_circle_3_enter"
     * and the spm is "circle_3.enter".
     */
    public final void bindFollowButton(CircleBean circle) {
        boolean follow = circle.followStatus;
        PostDetailHeaderView.applyFollowStyle(addCircleView, follow, R.string.yk_social_circle_added, R.string.yk_social_circle_add);
        if (circle.reportParams == null) return;
        String index = String.valueOf(position + 1);
        circle.reportParams.withPageNameArg1("_circle_" + index + "_" + followAction(follow)).withSpmCD("circle_" + index + "." + followAction(follow))
                .append("circle_id", circle.id).report(1);
    }

    /**
     * Followed circles offer "enter", unfollowed ones "join".
     */
    public final String followAction(boolean follow) {
        return follow ? "enter" : "join";
    }

    /**
     * After navigating to the circle it sends the "com.youku.social/dismiss" event to the
     * listener, then reports the click as "enter".
     */
    public final void openCircle(CircleBean circle) {
        if (circle == null) return;
        new Nav(context).toUri(circle.getJumpUrl());
        if (actionListener != null) actionListener.onAction(ActionEvent.obtainEmptyEvent("com.youku.social/dismiss"));
        reportClick(circle, true);
    }

    /**
     * The follow flag only picks the "enter" or "join" label; it does not change any state.
     */
    public final void reportClick(CircleBean circle, boolean follow) {
        if (circle.reportParams == null) return;
        String index = String.valueOf(position + 1);
        circle.reportParams.withPageNameArg1("_circle_" + index + "_" + followAction(follow)).withSpmCD("circle_" + index + "." + followAction(follow))
                .append("circle_id", ((CircleBean) data).id).report(0);
    }

    @Override
    public void bindData(Object object) {
        if (!(object instanceof CircleBean)) return;
        CircleBean circle = (CircleBean) object;
        iconView.setImageUrl(circle.icon);
        titleView.setText(circle.name);
        // The follower total is formatted by PlanetUtils and inserted into the friend-count
        // string.
        subTitleView.setText(CollectionUtils.getString(R.string.yk_social_circle_friend_count, PlanetUtils.formatCount(circle.followTotal, 1L)));
        bindFollowButton(circle);
    }

    @Override
    public void onAction(ActionEvent event) {
        if (!(data instanceof CircleBean)) return;
        onFollowResult((CircleBean) data, event);
    }

    private void onFollowResult(final CircleBean circle, ActionEvent event) {
        // Only a map holding an Integer "op" is accepted. A "result" of "0" ends handling without
        // changing state. An op of 1 means followed, and any other value means unfollowed.
        if (event == null || !(event.data instanceof Map)) return;
        HashMap hashMap = (HashMap) event.data;
        if (!hashMap.containsKey("op") || !(hashMap.get("op") instanceof Integer)) return;
        int op = (int) hashMap.get("op");
        if ("0".equals(hashMap.get("result"))) return;
        boolean follow = op == 1;
        circle.followStatus = follow;
        // The redraw is posted to the view's thread because the result may arrive from a callback.
        // The data check skips the redraw if the holder was rebound to another circle in the
        // meantime, but the bean still keeps its new state. The toast appears only after a follow.
        addCircleView.post(new Runnable() {
            @Override
            public void run() {
                if (data == circle) bindFollowButton(circle);
                if (circle.followStatus) {
                    CollectionUtils.showToast(R.string.yk_social_tip_add_circle);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (!(data instanceof CircleBean)) return;
        final CircleBean circle = (CircleBean) data;
        if (id == R.id.addCircle) {
            // For an already followed circle the button acts as "enter". Otherwise the follow
            // request is sent and a "join" click is reported at once, before the result arrives.
            if (circle.followStatus) {
                openCircle(circle);
            } else {
                CircleFollowHelper.Holder.INSTANCE.follow(circle.id, "recommend", true, new ActionListener() {
                    @Override
                    public void onAction(ActionEvent event) {
                        onFollowResult(circle, event);
                    }
                });
                reportClick(circle, false);
            }
        } else {
            openCircle(circle);
        }
    }
}
