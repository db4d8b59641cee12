/*
 * Extends the base horizontal play item with a title, a subtitle, a completion tip and reserve and
 * favorite buttons, whose clicks go to the presenter's reserve, favor and guidance handlers.
 * updateButtons shows at most one of the two buttons, chosen by the showing flag. Inline playback
 * repeats the base setup but records the player's mute changes in its own static muteState2, which
 * this class's resolveMute reads, so episode items share a remembered mute state kept apart from
 * the base items' muteState.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.action.ReserveTextProvider;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlayerEventListener;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.style.StyleVisitor;
import com.youku.widget.StateListButton;

public class HorPlayItemEpisodeView extends HorPlayItemView {

    public TextView completeTipView;
    public TextView titleView;
    public TextView subtitleView;
    public StateListButton reserveButton;
    public ImageView favorView;
    public View infoView2;

    /**
     * Mute state last reported by players started from this class: -1 unknown, 0 sound on, 1
     * muted; static, so every episode item reads the same value.
     */
    public static int muteState2 = -1;

    public HorPlayItemEpisodeView(View view) {
        super(view);

        completeTipView = (TextView) view.findViewById(R.id.item_video_complete_tip);
        titleView = (TextView) view.findViewById(R.id.item_video_title);
        subtitleView = (TextView) view.findViewById(R.id.item_video_subtitle);
        reserveButton = (StateListButton) view.findViewById(R.id.item_video_reverse);
        favorView = (ImageView) view.findViewById(R.id.item_video_favor);
        infoView2 = view.findViewById(R.id.item_video_info);
        // infoView and infoView2 come from the same id lookup on the same root, so they are one
        // view; the base constructor hides it and this makes it visible again.
        infoView.setVisibility(View.VISIBLE);

        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReserveClick();
            }
        });

        favorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onFavorClick();
            }
        });

        infoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onGuidanceClick();
            }
        });
    }

    @Override
    public void updateButtons(boolean isShowing, ReserveDTO reserve, FavorDTO favor) {
        // isShowing picks the button: when true only the favorite icon can appear, otherwise only
        // the reserve button, and a null DTO for the chosen branch hides both. Example: isShowing
        // false with reserve.isReserve true shows the reserve button selected with the reserved
        // text.
        if (isShowing) {
            if (favor != null) {
                int icon = 0;
                if (!favor.isFavor) {
                    // 没有收藏
                    icon = R.drawable.vase_icon_collect;
                } else {
                    icon = R.drawable.vase_icon_collected;
                }

                favorView.setImageResource(icon);
                DebugModule.hideView(reserveButton);
                DebugModule.showView(favorView);
            } else {
                DebugModule.hideView(reserveButton);
                DebugModule.hideView(favorView);
            }
        } else {
            if (reserve != null) {
                String text = null;
                if (reserve.isReserve) {
                    text = ReserveTextProvider.getInstance().getReservedText();
                } else {
                    text = ReserveTextProvider.getInstance().getUnreservedText();
                }

                DebugModule.hideView(favorView);
                reserveButton.setText(text);
                reserveButton.setSelected(reserve.isReserve);
                DebugModule.showView(reserveButton);
            } else {
                DebugModule.hideView(reserveButton);
                DebugModule.hideView(favorView);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
        visitor.bindStyle(titleView, "Title");
        visitor.bindStyle(subtitleView, "SubTitle");
    }

    @Override
    public void setGuidance(Guidance guidance) {
        // The tip appears only when guidance has a non-empty desc; null guidance or empty text
        // hides it.
        if (guidance != null && !TextUtils.isEmpty(guidance.desc)) {
            DebugModule.showView(completeTipView);
            completeTipView.setText(guidance.desc);
            Drawable[] compoundDrawables = completeTipView.getCompoundDrawables();
            // Index 2 of getCompoundDrawables is the right-hand drawable; when one is set it is
            // tinted with the ykn_brandInfo theme color.
            if (compoundDrawables[2] != null) {
                // mutate() gives this view its own drawable state, so the color filter does not
                // change other views using the same resource.
                compoundDrawables[2].mutate().setColorFilter(ThemeManager2.getColor("ykn_brandInfo").intValue(), PorterDuff.Mode.SRC_IN);
            }
        } else {
            DebugModule.hideView(completeTipView);
        }
    }

    @Override
    public void setSubtitle(String subTitle) {
        subtitleView.setText(subTitle);
    }

    @Override
    public View getFavorView() {
        return favorView;
    }

    @Override
    public View getReserveView() {
        return reserveButton;
    }

    @Override
    public View getInfoView() {
        return infoView2;
    }

    @Override
    public boolean resolveMute(boolean isMute) {
        // Once a player has reported a mute change, that state overrides the caller's default: 0
        // gives false, 1 gives true, and -1 falls through to isMute.
        if (muteState2 == 0) {
            return false;
        } else if (muteState2 == 1) {
            return true;
        }
        return isMute;
    }

    /**
     * Only the base listeners reach here; reserve, favorite and info clicks use their own
     * listeners set in the constructor.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void playVideo(TalvoTiaPlayerManager player, PlayerEventListener listener, String path, boolean isMute) {
        // Same setup as the base playVideo, but the listener below writes muteState2 instead of
        // muteState, so this class's resolveMute sees only states reported by episode players.
        boolean resolveMute2 = resolveMute(isMute);
        MaterialResult materialResult = new MaterialResult(path, videoContainer);
        materialResult.mute = resolveMute2;
        materialResult.showControl = false;
        materialResult.autoPlay = true;
        materialResult.quality = "-1";
        materialResult.showBottomTitle = false;
        materialResult.keepPlaying = true;
        materialResult.muteListener = new MaterialResult.MuteListener() {
            @Override
            public void onMuteChanged(boolean isMute) {
                muteState2 = isMute ? 1 : 0;
            }
        };
        player.playVideo(materialResult, listener);
        // The icon is set from the resolved value, not the raw isMute argument, so it matches what
        // the player was given.
        setMute(resolveMute2);
    }


}
