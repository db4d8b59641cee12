package com.youku.sport.components.sportlunbo.livelunbo.contract;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKTextView;

/**
 * The sport live banner: its pager and the follow guide shown over it (countdown, account name,
 * fans count, follow button and avatar).
 */
public interface ViewPagerLiveGalleryContract$View<P> extends IContract$View<P> {
    ViewPager getViewPager();

    View getFollowGuideView();

    TextView getCountdownView();

    TextView getFollowNameView();

    TextView getFansCountView();

    YKTextView getFollowButton();

    YKCircleImageView getFollowAvatarView();
}
