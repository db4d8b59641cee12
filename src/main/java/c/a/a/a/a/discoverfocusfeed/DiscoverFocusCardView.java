/*
 * Binds the end-of-play uploader card. The constructor looks up the avatar, name, info, subscribe
 * button, share view and guideline inside a ConstraintLayout root, and registers itself as their
 * click listener. Taps on the avatar, name or info open the uploader's page through the helper
 * held by uploaderListener. Taps on the subscribe button run whichever SubscribeAction was
 * installed last. Text, colour, visibility and share-view placement are set from outside through
 * the setters, so the card keeps no follow state of its own.
 */
package c.a.a.a.a.discoverfocusfeed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.Logger2;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.onefeed.widget.FeedDiscoverPlayOverShareView;
import com.youku.resource.widget.YKButton;

import androidx.constraintlayout.widget.ConstraintSet;

public class DiscoverFocusCardView implements View.OnClickListener {
    public ConstraintLayout rootLayout;

    public TUrlImageView avatarView; // img_pgc_avatar
    public TextView nameView; // txt_pgc_name
    public TextView infoView; // txt_pgc_info

    public View infoContainer; // rl_pgc_info_container

    public View splitView; // play_over_split_view
    public FeedDiscoverPlayOverShareView shareView; // play_over_share_view
    public YKButton subscribeButton; // txt_pgc_subcribe
    public View guideline; // v_guideline

    /**
     * Only ReplayClickListener reads this; it casts the value to UploaderClickListener to reach
     * the helper.
     */
    public UploaderListener channelListener;
    /**
     * onClick casts this to UploaderAvatarListener; while it is null, taps on the avatar, name and
     * info do nothing.
     */
    public ChannelListener uploaderListener; // 频道名称、头像跳转

    public interface UploaderListener {}

    public interface SubscribeAction {
        void onAction();
    }

    /**
     * Replaced on every subscribe-button refresh, so a tap always runs the action that matches the
     * text set last.
     */
    public SubscribeAction subscribeAction;

    public DiscoverFocusCardView(View rootLayout) {
        // The root must be a ConstraintLayout because setShareViewAligned clones its constraints;
        // any other view type fails this cast.
        this.rootLayout = (ConstraintLayout) rootLayout;
        
        // Avatar, name, info and subscribe button are dereferenced at once, so the layout must
        // contain all four ids; only the share view may be absent.
        avatarView = (TUrlImageView) findViewById(R.id.img_pgc_avatar);
        avatarView.setOnClickListener(this);
        
        nameView = (TextView) findViewById(R.id.txt_pgc_name);
        nameView.setOnClickListener(this);
        
        infoView = (TextView) findViewById(R.id.txt_pgc_info);
        infoView.setOnClickListener(this);
        
        infoContainer = findViewById(R.id.rl_pgc_info_container);
        splitView = findViewById(R.id.play_over_split_view);
        
        subscribeButton = (YKButton) findViewById(R.id.txt_pgc_subcribe);
        subscribeButton.setOnClickListener(this);
        
        shareView = (FeedDiscoverPlayOverShareView) findViewById(R.id.play_over_share_view);
        if (shareView != null) {
            // Replay taps on the share view go to ReplayClickListener, which resets the helper's
            // button state and releases the player.
            shareView.setReplayClickListener(new ReplayClickListener(this));
        }
        guideline = findViewById(R.id.v_guideline);
    }

    public final View findViewById(int id) {
        return rootLayout.findViewById(id);
    }

    public void setShareViewAligned(boolean aligned) {
        if (rootLayout == null || shareView == null) {
            return;
        }
        // Re-anchor the share view's vertical constraints
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        int shareViewId = R.id.play_over_share_view;
        // In ConstraintSet, sides 3 and 4 are top and bottom and id 0 is the parent. When aligned,
        // the share view's top goes under the guideline's bottom; otherwise its top sits on the
        // parent's top.
        constraintSet.connect(shareViewId, 3, aligned ? R.id.v_guideline : 0, aligned ? 4 : 3);

        // When not aligned, the bottom is tied to the parent's bottom; when aligned, it is given
        // target id -1 instead.
        if (aligned) {
            constraintSet.connect(shareViewId, 4, -1, 4);
        } else {
            constraintSet.connect(shareViewId, 4, 0, 4);
        }
        // The edits are made on a clone and take effect only here, applied to the root in one
        // pass.
        constraintSet.applyTo(rootLayout);
    }

    /**
     * The first argument is a string resource id. One token name drives both the generated
     * background and the text colour, and defaultStyle is cleared before that background is built.
     */
    public void setSubscribeText(int textUserViewSubscribed, String textColor) {
        subscribeButton.setText(textUserViewSubscribed);
        subscribeButton.defaultStyle = false;
        Drawable drawable = subscribeButton.createTokenBackground(textColor);
        subscribeButton.setBackgroundDrawable(drawable);
        subscribeButton.setTextColor(textColor);
    }

    public void setSubscribeVisible(boolean enabled) {
        subscribeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public interface ChannelListener {}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar, name and info share one action: open the uploader page with the uploader id
        // from the helper's feed item.
        if (id == R.id.img_pgc_avatar
                || id == R.id.txt_pgc_name
                || id == R.id.txt_pgc_info) {
            if (uploaderListener == null) {
                return;
            }
            
            UploaderAvatarListener avatarListener = (UploaderAvatarListener) this.uploaderListener;
            try {
                ToastUtil2.openUploaderPage(avatarListener.helper.getContext(),
                        avatarListener.helper.feedItem.uploader.getId(), "0", "home-rec");
            } catch (Throwable e) {
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }
        }
        // 订阅取消关注
        else if (v.getId() == R.id.pgc_subscribe
                || v.getId() == R.id.txt_pgc_subcribe) {
            if (subscribeAction != null) {
                subscribeAction.onAction();
            }
        }
    }
}
