package com.alibaba.vase.v2.petals.headercharacter.contract;

import android.view.View;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterView;
import com.youku.arch.v2.view.IContract$View;

/**
 * Operations the header character presenter calls on its view, including click wiring, loading
 * state and title visibility.
 */
public interface HeaderCharacterContract$View<P extends HeaderCharacterContract$Presenter> extends IContract$View<P> {
    void setCallback(HeaderCharacterView.Callback callback);
    void setActivity(boolean visible, String activity);
    void setBadge(String image);
    void setImageUrls(String image, String icon);
    void setTitleWithVisibility(String title, boolean visible);
    View getTitleView();
    View getSubtitleView();
    void setTitle(String title);
    void setUiType(boolean isSingleCard, int uiType);
    void setOnClickListener(View.OnClickListener listener);
    void setLoading(boolean isLoading);
}
