/*
 * View contract for a countdown title. It exposes its badge image, title image and time text view.
 * It takes title and subtitle text, duration strings, a time color, time visibility and the circle
 * flag, plus click listeners for the title and time areas; setTitle reports a boolean result.
 */
package com.alibaba.vase.v2.petals.title.contract;

import android.view.View;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKTextView;

public interface CountDownTitleViewContract$View<P extends CountDownTitleViewContract$Presenter> extends IContract$View<P> {
    TUrlImageView getBadgeImg();

    YKTextView getTimeView();

    TUrlImageView getTitleImg();

    void setDrawCircle(boolean z);

    void setDuration(String str, String str2);

    void setOnTimeClickListener(View.OnClickListener onClickListener);

    void setOnTitleClickListener(View.OnClickListener onClickListener);

    void setSubtitle(String str);

    void setTimeColor(int color);

    void setTimeVisible(boolean visible);

    boolean setTitle(String str, String str2);
}
