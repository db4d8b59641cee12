package com.youku.sport.components.sportlunbo.livelunbo.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.sport.components.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;

/**
 * The sport live banner (layout vase_sport_live_lunbo): the pager, the dot row
 * (home_card_one_item_switch, filled by the presenter) and the follow guide over it.
 */
public class ViewPagerSyvaNorView extends AbsView implements ViewPagerLiveGalleryContract$View {
    public final ViewPager viewPager;
    public final View followGuideView;
    public final TextView countdownView;
    public final TextView followNameView;
    public final TextView fansCountView;
    public final YKTextView followButton;
    public final YKCircleImageView followAvatarView;

    public ViewPagerSyvaNorView(View view) {
        super(view);
        viewPager = view.findViewById(R.id.viewpager);
        followGuideView = view.findViewById(R.id.sport_lunbo_follow_guide);
        countdownView = view.findViewById(R.id.sport_lunbo_countdown);
        followNameView = view.findViewById(R.id.sport_lunbo_follow_name);
        fansCountView = view.findViewById(R.id.sport_lunbo_fans_count);
        followButton = view.findViewById(R.id.follow_button);
        followAvatarView = view.findViewById(R.id.sport_lunbo_follow_avatar);
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View getFollowGuideView() {
        return followGuideView;
    }

    @Override
    public TextView getCountdownView() {
        return countdownView;
    }

    @Override
    public TextView getFollowNameView() {
        return followNameView;
    }

    @Override
    public TextView getFansCountView() {
        return fansCountView;
    }

    @Override
    public YKTextView getFollowButton() {
        return followButton;
    }

    @Override
    public YKCircleImageView getFollowAvatarView() {
        return followAvatarView;
    }
}
