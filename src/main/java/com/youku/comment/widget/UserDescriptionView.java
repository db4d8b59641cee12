/*
 * Row of a commenter's nickname followed by badges: VIP, star tag, medal, circle identity and
 * level, and an author mark. bindPublisher sets each badge's visibility from the publisher, then
 * posts a pass that runs once the view has a width. That pass subtracts the visible badges from
 * the row width and hides collapsible badges until at least 30dp is free. It caps the rest at
 * 100dp and narrows the nickname if it is wider. A medal click reports the medal's action; every
 * other registered click goes to the outer listener.
 */
package com.youku.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class UserDescriptionView extends LinearLayout implements View.OnClickListener {

    public TextView nickNameView;
    public TextView starTagView;
    public TUrlImageView vipIconView;
    public TUrlImageView medalIconView;
    public TUrlImageView circleIconView;
    public TUrlImageView circleLevelIconView;
    public TextView channelIconView;

    public PublisherBean publisher;

    /**
     * child view default width
     */
    public final int defaultChildWidth = CornerUtils.dp2px(22);

    /**
     * nickname minimum width
     */
    public final int minContentWidth = CornerUtils.dp2px(30);

    /**
     * nickname maximum width
     */
    public final int maxNickWidth = CornerUtils.dp2px(100);

    /**
     * Read only in bindPublisher, so set it before binding; when true the medal is never shown.
     */
    public boolean isOpPlugin = false;

    /**
     * Badges the fit pass may hide, in the order tried: medal, circle level, circle identity, then
     * author mark. VIP and star tag are never hidden by it.
     */
    public final List<View> collapsibleViews = new ArrayList<>(8);

    public UserDescriptionView(Context context) {
        this(context, null);
    }

    public UserDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.yk_comment_layout_user_description_view, this);
        nickNameView = (TextView) findViewById(R.id.user_nick_name);
        starTagView = (TextView) findViewById(R.id.tv_star_tag);
        vipIconView = (TUrlImageView) findViewById(R.id.vip_icon);
        medalIconView = (TUrlImageView) findViewById(R.id.medal_icon);
        circleIconView = (TUrlImageView) findViewById(R.id.circle_icon);
        circleLevelIconView = (TUrlImageView) findViewById(R.id.circle_level_icon);
        channelIconView = (TextView) findViewById(R.id.channel_icon);
        // Only the nickname, medal and circle level take clicks; all three go to onClick.
        CollectionUtils.setClickListeners(this, nickNameView, medalIconView, circleLevelIconView);

        collapsibleViews.add(medalIconView);
        collapsibleViews.add(circleLevelIconView);
        collapsibleViews.add(circleIconView);
        collapsibleViews.add(channelIconView);
    }

    public void bindPublisher(PublisherBean publisher) {
        this.publisher = publisher;

        ViewGroup.LayoutParams nickNameLp = nickNameView.getLayoutParams();

        // reset to wrap content before the free space is measured again
        nickNameLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // publisher must be non-null; it is dereferenced straight away.
        nickNameView.setTextColor(this.publisher.getUserColor());
        nickNameView.setText(this.publisher.nickName);

        if (this.publisher.isAuthor) {
            channelIconView.setVisibility(VISIBLE);
        } else {
            channelIconView.setVisibility(GONE);
        }

        if (publisher.medalAttr != null && !TextUtils.isEmpty(publisher.medalAttr.icon) && !isOpPlugin) {
            medalIconView.setVisibility(VISIBLE);
            medalIconView.setImageUrl(this.publisher.medalAttr.icon);
        } else {
            medalIconView.setVisibility(GONE);
        }

        if (publisher.vipLevel > 0) {
            vipIconView.setVisibility(VISIBLE);
            // Dark theme uses the dark VIP icon, otherwise the light one.
            String vipIconUrl = ThemeManager.getInstance().isBlackTheme()
                    ? this.publisher.vipLevelIcon3Dark : publisher.vipLevelIcon3;
            vipIconView.setImageUrl(vipIconUrl);
        } else {
            vipIconView.setVisibility(GONE);
        }

        if (publisher.identity != null && !TextUtils.isEmpty(publisher.identity.starTag)) {
            starTagView.setVisibility(VISIBLE);
            starTagView.setText(publisher.identity.starTag);
        } else {
            starTagView.setVisibility(GONE);
        }

        if (this.publisher.circleIdentity != null) {
            String circleIdentityImgUrl = ThemeManager.getInstance().isBlackTheme()
                    ? this.publisher.circleIdentity.blackIdentity : this.publisher.circleIdentity.whiteIdentity;

            // An empty URL for the current theme hides the icon even though circleIdentity exists.
            if (TextUtils.isEmpty(circleIdentityImgUrl)) {
                circleIconView.setVisibility(GONE);
            } else {
                circleIconView.setVisibility(VISIBLE);
                circleIconView.setImageUrl(circleIdentityImgUrl);
            }
        } else {
            circleIconView.setVisibility(GONE);
        }

        if (publisher.circleContribution != null && !TextUtils.isEmpty(publisher.circleContribution.userLevelIcon)) {
            circleLevelIconView.setVisibility(VISIBLE);
            circleLevelIconView.setImageUrl(publisher.circleContribution.userLevelIcon);
        } else {
            circleLevelIconView.setVisibility(GONE);
        }

        // Deferred so the row has been laid out and getWidth is meaningful. A child never measured
        // reports width 0 and is counted as 22dp instead.
        post(new Runnable() {
            @Override
            public void run() {
                // Example in dp: width 200, VIP 40, star tag 60, author mark 40 and three 22dp
                // badges, each with a 4dp left margin, total 230, so freeSpace is -30. Hiding
                // medal, circle level and circle identity gives -4, 22, then 48, which is at least
                // 30, so the author mark stays. The nickname is capped at 48.
                int freeSpace = getWidth();

                int childCount = getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childView = getChildAt(index);
                    // The nickname is skipped because its width is what is being worked out.
                    if (childView == nickNameView) {
                        continue;
                    }
                    // Badges hidden in bindPublisher take no room and are not counted.
                    if (childView.getVisibility() != VISIBLE) {
                        continue;
                    }
                    LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childView.getLayoutParams();

                    freeSpace -= (childView.getMeasuredWidth() == 0
                            ? defaultChildWidth : childView.getMeasuredWidth()) // child width
                            + childLp.leftMargin;       // child margin
                }

                // hide optional icons until the nickname has enough room
                if (freeSpace < minContentWidth) {
                    // Each hidden badge gives back the width it was counted with plus its left margin,
                    // stopping once 30dp is free. If every badge is hidden, the nickname still
                    // gets whatever remains.
                    for (View view : collapsibleViews) {
                        if (view.getVisibility() != VISIBLE) {
                            continue;
                        }

                        LinearLayout.LayoutParams firstLp = (LinearLayout.LayoutParams) view.getLayoutParams();
                        freeSpace += (view.getMeasuredWidth() == 0
                                ? defaultChildWidth : view.getMeasuredWidth()) + firstLp.leftMargin;
                        // Hiding here lasts until the next bindPublisher, which sets each badge's
                        // visibility again.
                        view.setVisibility(GONE);

                        if (freeSpace >= minContentWidth) {
                            break;
                        }
                    }
                }

                // limit max nickname view width
                freeSpace = Math.min(freeSpace, maxNickWidth);

                // shrink the nickname view to the remaining width
                if (nickNameView.getMeasuredWidth() > freeSpace) {
                    // The width set here is replaced by wrap content on the next bind, so each
                    // bind starts fresh.
                    nickNameView.getLayoutParams().width = freeSpace;
                    nickNameView.requestLayout();
                }
            }
        });
    }


    /**
     * Receives clicks on the nickname, the circle level, and the medal when no medal data is
     * bound.
     */
    public View.OnClickListener outerClickListener;

    public void setOuterClickListener(View.OnClickListener listener) {
        this.outerClickListener = listener;
    }

    public void setIsOPPlugin(boolean is) {
        this.isOpPlugin = is;
    }

    @Override
    public void onClick(View v) {

        // The medal action goes to the debug module's reporter; without medalAttr the click falls
        // through to the outer listener.
        if (v.getId() == R.id.medal_icon && publisher != null && publisher.medalAttr != null) {
            DebugModule.reportActionClick(getContext(), publisher.medalAttr.action, null);
        } else if (outerClickListener != null) {
            outerClickListener.onClick(v);
        }
    }
}
