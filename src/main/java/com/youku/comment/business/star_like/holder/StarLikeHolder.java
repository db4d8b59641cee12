package com.youku.comment.business.star_like.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.StarVO;
import com.youku.usercenter.passport.api.Passport;

import app.core.follow.presenter.CardPresenter;
import comment.star.callback.StarLikeListener;

/**
 * One star of the "stars liked this" list: avatar, name, identity badge and follow button. A tap
 * on the avatar or name opens the star's page (the star is the view's tag); a tap on the follow
 * button follows or unfollows through followHelper, after login.
 */
public class StarLikeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View rootView;
    public final TUrlImageView avatarView;
    public final TextView nameView;
    public final TUrlImageView identityIconView;
    public final TextView followView;
    public StarLikeListener listener;
    /** The star bound now; null for an empty slot. */
    public StarVO star;
    /** Made on the first bind and kept for the holder's life. */
    public CardPresenter followHelper;

    public StarLikeHolder(View view) {
        super(view);
        rootView = view;
        avatarView = view.findViewById(R.id.star_like_avatar);
        nameView = view.findViewById(R.id.star_like_name);
        identityIconView = view.findViewById(R.id.star_like_identity);
        followView = view.findViewById(R.id.star_like_follow);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (star == null) {
            return;
        }
        if (v == followView) {
            if (!Passport.isLogin()) {
                Passport.startLogin(v.getContext());
                return;
            }
            if (followHelper != null) {
                followHelper.onSubscribeClick();
            }
        } else {
            String url = star.yid == null ? null : "youku://personalchannel/openpersonalchannel?uid=" + android.net.Uri.encode(star.yid);
            if (!TextUtils.isEmpty(url)) {
                new Nav(v.getContext()).toUri(url);
            }
        }
    }
}
