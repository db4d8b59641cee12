package com.youku.comment.business.star_like;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.starchat.ChatStarInfoVO;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.List;

import app.core.follow.presenter.CardPresenter;
import comment.star.callback.StarLikeListener;

/**
 * The stars of a star chat in a list: avatar and name (tap: the star's page) and a follow button
 * per star (followText, "已关注" once followed; tapping follows or unfollows, after login).
 */
public class StarLikeListDialog extends Dialog {
    public final StarLikeListener listener;
    public final List<ChatStarInfoVO> stars = new ArrayList<>();
    public String followText;

    public StarLikeListDialog(Context context, StarLikeListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setData(List<ChatStarInfoVO> stars, String followText) {
        this.stars.clear();
        if (stars != null) {
            this.stars.addAll(stars);
        }
        this.followText = followText;
    }

    @Override
    public void show() {
        setContentView(buildList());
        super.show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private View buildList() {
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(dp(16), dp(12), dp(16), dp(12));
        for (final ChatStarInfoVO star : stars) {
            if (star == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));

            TUrlImageView avatar = new TUrlImageView(context);
            avatar.setImageUrl(star.headPicUrl);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));

            TextView name = new TextView(context);
            name.setText(star.nickName);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(dp(10), 0, dp(10), 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            View.OnClickListener openStar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = TextUtils.isEmpty(star.androidUserJumpUrl) ? star.jumpUrl : star.androidUserJumpUrl;
                    if (!TextUtils.isEmpty(url)) {
                        new Nav(v.getContext()).toUri(url);
                    }
                }
            };
            avatar.setOnClickListener(openStar);
            name.setOnClickListener(openStar);

            final TextView follow = new TextView(context);
            follow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            follow.setPadding(dp(12), dp(4), dp(12), dp(4));
            final CardPresenter presenter = new CardPresenter(context);
            presenter.followListener = new CardPresenter.FollowListener() {
                @Override
                public void onFollowChanged(String userId, boolean isFollow) {
                    if (userId != null && userId.equals(star.yid)) {
                        star.isFollow = isFollow;
                        follow.setText(isFollow ? "已关注" : followText);
                    }
                }
            };
            presenter.attachView(follow);
            follow.setText(star.isFollow ? "已关注" : followText);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Passport.isLogin()) {
                        Passport.startLogin(v.getContext());
                        return;
                    }
                    presenter.setFollowState(star.yid, star.isFollow, null);
                    presenter.onSubscribeClick();
                }
            });
            row.addView(follow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
