/*
 * Holds the header's sub-views, looked up once by id in the constructor, and renders model values
 * into them. Most show methods hide their view with GONE on empty text or URL and show it
 * otherwise, while showRecFollowReason leaves visibility unchanged on an empty reason. The
 * description view is shared by showDesc and showRecFollowReason. One listener is set on both the
 * user-info area and the more button.
 */
package com.alibaba.vase.v2.petals.upgccommonheader.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;

public class UPGCCommonHeaderView extends AbsView<UPGCCommonHeaderContract$Presenter> implements UPGCCommonHeaderContract$View<UPGCCommonHeaderContract$Presenter> {

    public YKCircleImageView avatarView;
    public TextView userNameView;
    public TUrlImageView userMarkView;
    public TextView descView;
    public TUrlImageView verifyIconView;
    public View moreView;
    public TextView markView;
    public View userInfoView;

    public UPGCCommonHeaderView(View view) {
        super(view);

        // Each lookup runs once; the layout must contain these ids with matching widget types or
        // later calls fail.
        avatarView = (YKCircleImageView) view.findViewById(R.id.header_avatar);
        userNameView = (TextView) view.findViewById(R.id.header_user_name);
        userMarkView = (TUrlImageView) view.findViewById(R.id.header_user_mark);
        descView = (TextView) view.findViewById(R.id.header_desc);
        verifyIconView = (TUrlImageView) view.findViewById(R.id.header_verify_icon);
        moreView = view.findViewById(R.id.more_action);
        markView = (TextView) view.findViewById(R.id.text_mark);

        userInfoView = view.findViewById(R.id.user_info_area);
    }

    @Override
    public void showTopCircle(CircleDTO topCircle) {

    }

    @Override
    public void setUserName(String userName) {
        // Set as given, with no hiding on empty text, unlike the other text fields.
        userNameView.setText(userName);
    }

    @Override
    public void showUserMark(String circleMarkUrl) {
        // Empty or null URL hides the mark so no stale image from earlier data remains visible.
        if (!TextUtils.isEmpty(circleMarkUrl)) {
            userMarkView.setVisibility(View.VISIBLE);
            userMarkView.setImageUrl(circleMarkUrl);
        } else {
            userMarkView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getUserInfoView() {
        return userInfoView;
    }


    @Override
    public void showDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getMoreView() {
        return moreView;
    }

    @Override
    public void showMark(String markText, int typeCode) {
        // Empty text hides the mark; the presenter passes empty text with code 0 when the item has
        // no mark.
        if (TextUtils.isEmpty(markText)) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);

            markView.getContext();
            // Both gradient colors come from the type code. The tab color fills the bottom-left
            // end and the prompt background color the top-right end, and a new drawable is built
            // on each call.
            int endColor = EvneLorUtils.getTabColor(typeCode);
            markView.getContext();
            int startColor = EvneLorUtils.getPromptBgColor(typeCode);
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[] { endColor, startColor});
            // The corner radius comes from a dimension resource converted to whole pixels.
            gd.setCornerRadius(markView.getResources().getDimensionPixelSize(R.dimen.vase_feed_topic_list_item_mark_radius));

            markView.setText(markText);
            markView.setBackground(gd);
        }

    }


    @Override
    public void showAvatarAndVerifyIcon(String avatarUrl, String verifyIconUrl) {
        // Avatar and verify icon are handled independently, so either can be hidden while the
        // other shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.load(avatarView, avatarUrl);
            avatarView.setAutoRelease(false);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(verifyIconUrl)) {
            verifyIconView.setVisibility(View.VISIBLE);
            ImageLoader.load(verifyIconView, verifyIconUrl);
            verifyIconView.setAutoRelease(false);
        } else {
            verifyIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecFollowReason(String reason) {
        // An empty reason leaves the description view as it was, keeping its earlier visibility
        // and text.
        if (!TextUtils.isEmpty(reason)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(reason);
        }
    }

    @Override
    public void setMoreVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The same listener serves both views; the presenter tells them apart by view id.
        userInfoView.setOnClickListener(listener);
        moreView.setOnClickListener(listener);
    }
}
