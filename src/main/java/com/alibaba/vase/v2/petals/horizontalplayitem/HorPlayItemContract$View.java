/*
 * Operations the presenter drives on an item view: filling texts, image and guidance, switching
 * between reserve and favor buttons, starting inline playback in the video container, and showing
 * the mute icon and bottom shade. resolveMute lets a view replace the feed's mute default with a
 * remembered state. The get…View methods hand out the views that click and exposure trackers are
 * bound to.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import android.view.View;
import android.widget.FrameLayout;

import app.player.callback.PlayerEventListener;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.IContract$View;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;

public interface HorPlayItemContract$View<P extends HorPlayItemContract$Presenter> extends IContract$View<P> {

    View getReserveView();

    View getItemView();

    FrameLayout getVideoContainer();

    void playVideo(TalvoTiaPlayerManager player, PlayerEventListener listener, String path, boolean isMute);

    void setMute(boolean isMute);

    void updateButtons(boolean isShowing, ReserveDTO reserve, FavorDTO favor);

    View getFavorView();

    void setGuidance(Guidance guidance);

    void setTitle(String title);

    void setSubtitle(String subTitle);

    View getInfoView();

    boolean resolveMute(boolean isMute);

    void setImage(String url);

    void setBottomShapeVisible(boolean show);

    void reset();

    void showMuteIcon(boolean show);
}
