/*
 * Declares what the fold cell presenter can ask of its view. It binds image, summary, tag, mark,
 * watermark and reason onto a PhoneBaseWidget root that has a BarrageView at the bottom, and it
 * exposes reuse and reset hooks for recycled cells.
 */
package com.alibaba.vase.v2.petals.cellfold.contract;

import android.view.View;

import obbevia.view.BarrageView;

import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$View;
import com.youku.css.dto.Css;

import java.io.Serializable;
import java.util.Map;

public interface ObbeViaContract$View<P extends ObbeViaContract$Presenter> extends IContract$View<P> {
    boolean bindReasonStyle(Reason reason, Css css);

    BarrageView getBottomView();

    PhoneBaseWidget getRootView();

    void reuse();

    void resetViews();

    void setImageUrl(String url);

    boolean setMarkView(Mark mark);

    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    void setReasonAction(BarrageView barrageView);

    /**
     * The arguments match the model's getSummary, getSummaryType and getExtraExtend, so all three
     * come from one item value.
     */
    void setSummary(String summary, String summaryType, Map<String, Serializable> extraExtend);

    /**
     * The show flag lets one call hide the tag, where setTagText only changes its text and style.
     */
    void setTagInfo(boolean show, String text, int style);

    void setTagText(String text, int style);

    void setWatermark(WaterMark waterMark);

    void showMark();
}
