/*
 * Operations a presenter calls to render a character header: avatar, background, title and
 * description, layout size and bottom rounding, an optional graph entrance, and clicks through a
 * listener or a Callback.
 */
package com.alibaba.vase.v2.petals.headercharacter.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterView;
import com.youku.arch.v2.view.IContract$View;

public interface HeaderCharacterContract$View<P extends HeaderCharacterContract$Presenter> extends IContract$View<P> {
    void setCallback(HeaderCharacterView.Callback callback);
    void setAvatar(String avatarUrl);
    void setBackgroundImage(String imageUrl, String avatarUrl);
    void setDesc(String desc, boolean hasGraphEntrance);
    View getDescView();
    void setTitle(String title);
    void setLayoutSize(boolean roundBottom, int layoutType);
    void setRoundBottomVisible(boolean visible);
    void setGraphEntrance(boolean visible, String text);
    View getGraphEntranceView();
    void setOnClickListener(View.OnClickListener listener);
}
