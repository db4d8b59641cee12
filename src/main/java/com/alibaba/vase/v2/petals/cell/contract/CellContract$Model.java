/*
 * Read-side contract for a cell's data. It exposes the item's title, subtitle, summary, image,
 * mark, watermark, reasons and actions, plus flags for video preview and newline layout, to the
 * presenter that drives the cell's view.
 */
package com.alibaba.vase.v2.petals.cell.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface CellContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    WaterMark getWaterMark();

    List<String> getDynamicReasons();

    Action getReasonAction();

    Reason getReason();

    List<Reason> getReasons();

    boolean enableVideoPreview();

    Action getAction();

    Map<String, Serializable> getExtraExtend();

    String getImageUrl();

    Mark getMark();

    String getSubtitle();

    String getSummary();

    /**
     * The summary type travels with the summary text and the extra-extend map; the view's
     * setSummary takes all three together.
     */
    String getSummaryType();

    String getTitle();

    boolean isEnableNewline();
}
