/*
 * Declares the view contract bound to a presenter type: setters for the image, titles, time,
 * summary, progress, mark and reserve info, hide calls for the summary and reserve parts, reset
 * and reuse hooks, and access to a text view.
 */
package com.alibaba.vasecommon.petals.timelineaitem.contract;

import android.widget.TextView;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneTimelineAContract$View<P extends PhoneTimelineAContract$Presenter> extends IContract$View<P> {
    void hideReserve();

    void hideSummary();

    void resetView();

    void reuse();

    void setImageUrl(String url);

    void setMarkView(Mark mark);

    void setProgress(int progress);

    void setReserveInfo(boolean isReserve, String text, String iconUrl);

    void setReserveVisible(boolean visible);

    void setSubTitleText(String text);

    void setSummaryText(String text);

    void setTimeText(String text);

    void setTitles(String title, String subTitle);

    TextView getTextView();
}
