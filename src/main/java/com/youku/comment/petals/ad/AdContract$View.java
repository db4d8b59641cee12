package com.youku.comment.petals.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.arch.BaseContract$View;

/**
 * View side of the ad card in the comment list: the views the ad presenter fills (source, avatar,
 * cover, user name, text), the containers it plays or shows a web page in, and the mute control.
 */
public interface AdContract$View<P extends AdContract$Presenter> extends BaseContract$View<P> {
    void hideAdMark();

    TextView getAdSourceTv();

    TUrlImageView getAvatarImage();

    TUrlImageView getCoverImage();

    TextView getCoverPlayTv();

    View getMuteBtn();

    View getNegativeV();

    TextView getUserNameTv();

    /** The player container, inflated on first request; null until it is there. */
    ViewGroup getVideoContainer();

    ViewGroup getWebViewContainer();

    void hideMuteCover();

    /** Shows the ad text, cut to three lines with an expand control. */
    void setAdContent(String content);

    void showMuteCover(boolean isMute);

    /** Applies the theme colours and sizes the player area to the page width. */
    void updateStyle();

    void updateMuteBtn(boolean isMute);
}
