/*
 * View contract for a cell. The presenter pushes reasons, marks, badges, labels, a watermark, an
 * image URL, a summary and a barrage layout into the view through it. Each set call has a matching
 * reset call for reasons, marks and barrage, and reuse is part of the contract. setReason and
 * setMarkView report a boolean result back to the caller.
 */
package com.alibaba.vase.v2.petals.cell.contract;

import android.view.View;

import app.cell.barrage.BarrageLayout;

import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$View;
import com.youku.css.dto.Css;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface CellContract$View<P extends CellContract$Presenter> extends IContract$View<P> {
    void setReasons(List<Reason> reasons);

    void resetReason();

    void setBarrageLayout(BarrageLayout barrageLayout);

    void resetBarrage();

    void updateBadge(boolean visible, String text, int type);

    boolean setReason(Reason reason, Css css);

    PhoneBaseWidget getRootView();

    void setWaterMark(WaterMark waterMark);

    BarrageLayout getBarrageLayout();

    void resetMark();

    void setLabel(String text, int type);

    void reuse();

    void setImageUrl(String imageUrl);

    boolean setMarkView(Mark mark);

    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    void setSummary(String summary, String summaryType, Map<String, Serializable> extraExtend);
}
