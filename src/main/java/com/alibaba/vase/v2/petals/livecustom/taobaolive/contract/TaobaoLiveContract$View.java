/*
 * Setters through which the Taobao live card presenter pushes avatar, cover image, live state and
 * title strings into the view.
 */
package com.alibaba.vase.v2.petals.livecustom.taobaolive.contract;

import com.youku.arch.v2.view.IContract$View;

public interface TaobaoLiveContract$View<P extends TaobaoLiveContract$Presenter> extends IContract$View<P> {
    void setAvatar(String str);

    void setCoverImage(String str);

    void setLiveState(String str);

    void setTitle(String str);
}
