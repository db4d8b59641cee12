package com.youku.comment.petals.pugv;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$View;

/**
 * The PUGV comment card: a comment with a video that plays inline (cover, play glyph, mute button,
 * loading bar, and a lazily inflated player container plus a widget web-view container).
 */
public interface PUGVItemContract {

    interface View extends BaseContentItemContract$View<Presenter> {
        TUrlImageView getCoverImage();

        TextView getCoverPlayTv();

        TextView getMuteBtn();

        ProgressBar getProgressBar();

        /** The player's container, inflated on first use. */
        ViewGroup getVideoContainer();

        ViewGroup getWebViewContainer();

        void hideMuteCover();

        /** Shows the mute button with the glyph of the given state. */
        void showMuteCover(boolean isMute);

        void updateMuteBtn(boolean isMute);
    }

    interface Presenter extends BaseContentItemContract$Presenter<BaseContentItemContract$Model, ComponentItem> {
        /** The mute button was tapped: toggles the player's sound. */
        void onMuteAction();

        /** The video area was tapped. */
        void onContentAction();
    }
}
